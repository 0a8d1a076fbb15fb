/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.commons.shared.utils;

import java.io.Serializable;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.core.shared.utils.ObjectUtils;

/**
 * Пара значений; правое значение можно менять на месте
 */
public class Pair<L, R> implements IsSerializable, Serializable
{
    public static <L, R> Pair<L, R> create(L left, R right)
    {
        return new Pair<L, R>(left, right);
    }

    public L left;
    public R right;

    public Pair()
    {
    }

    public Pair(L left, R right)
    {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Pair))
        {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>)obj;
        return ObjectUtils.equals(left, other.left) && ObjectUtils.equals(right, other.right);
    }

    public L getLeft()
    {
        return left;
    }

    public R getRight()
    {
        return right;
    }

    @Override
    public int hashCode()
    {
        return (left == null ? 0 : left.hashCode()) * 31 + (right == null ? 0 : right.hashCode());
    }

    public void setLeft(L left)
    {
        this.left = left;
    }

    public void setRight(R right)
    {
        this.right = right;
    }

    @Override
    public String toString()
    {
        return "(" + left + ", " + right + ")";
    }

}
