/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Раскладка формы: контенты по порядку
 */
public class Layout implements IsSerializable, Serializable
{
    private ArrayList<Content> content = new ArrayList<Content>();

    public List<Content> getContent()
    {
        return content;
    }
}
