/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.activity.add;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.place.shared.Place;

import ru.weldalix.core.client.utils.FormPlaceParameter;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Форма добавления объекта одного из типов fqns (по умолчанию - defaultFqn) со стороны объекта parent
 */
public class AddPlace extends Place
{
    private final ClassFqn defaultFqn;
    private final DtObject parent;
    private final List<ClassFqn> fqns;
    private final List<FormPlaceParameter> formParameters = new ArrayList<FormPlaceParameter>();
    private String newPlaceProvider;

    public AddPlace(ClassFqn defaultFqn, DtObject parent, List<ClassFqn> fqns)
    {
        this.defaultFqn = defaultFqn;
        this.parent = parent;
        this.fqns = fqns;
    }

    public void addFormParameter(FormPlaceParameter parameter)
    {
        formParameters.add(parameter);
    }

    public ClassFqn getDefaultFqn()
    {
        return defaultFqn;
    }

    public List<FormPlaceParameter> getFormParameters()
    {
        return formParameters;
    }

    public List<ClassFqn> getFqns()
    {
        return fqns;
    }

    /**
     * Куда перейти после добавления: "last-user" - обратно на карточку
     */
    public String getNewPlaceProvider()
    {
        return newPlaceProvider;
    }

    public DtObject getParent()
    {
        return parent;
    }

    public void setNewPlaceProvider(String newPlaceProvider)
    {
        this.newPlaceProvider = newPlaceProvider;
    }
}
