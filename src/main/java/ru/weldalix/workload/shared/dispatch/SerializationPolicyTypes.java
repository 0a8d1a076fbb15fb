package ru.weldalix.workload.shared.dispatch;

import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.metainfo.shared.ui.ResourceParams;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Общий тип данных для GWT Dispatch.
 * <p/>
 * 
 * Чтобы компилятор GWT удовлетворился в том, что все определенные данные ("действие" / "результат") сериализуемы, они
 * также должны быть "достижимы" из какого-нибудь сериализуемого типа. Это достигается за счет указания сериализуемого
 * типа, включить который в список отраженных типов для сериализации.
 */
public interface SerializationPolicyTypes
{
    /**
     * These fields exist only to make ResourceParams, WorkParams and GanttContentSettings
     * reachable for GWT. Removing one can leave that type without a serializer.
     */
    public static class Types implements Action<Result>, Result
    {
        ResourceParams dummyResourceParams;
        WorkParams dummyWorkParams;
        GanttContentSettings settings;
    }
}
