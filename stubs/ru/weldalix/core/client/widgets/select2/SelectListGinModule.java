/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select2;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.inject.TypeLiteral;
import com.google.inject.util.Types;

import ru.weldalix.core.client.widgets.select2.extractor.SelectListCodeExtractor;
import ru.weldalix.core.client.widgets.select2.extractor.SelectListTitleExtractor;

/**
 * Связывает извлекатели кода и названия элементов типа T для списков выбора
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SelectListGinModule<T> extends AbstractGinModule
{
    public static <T> SelectListGinModule<T> create(Class<T> type)
    {
        return new SelectListGinModule<T>(type);
    }

    private final Class<T> type;
    private Class codeExtractor;
    private Class titleExtractor;

    private SelectListGinModule(Class<T> type)
    {
        this.type = type;
    }

    public SelectListGinModule<T> setCodeExtractor(Class<? extends SelectListCodeExtractor<T>> codeExtractor)
    {
        this.codeExtractor = codeExtractor;
        return this;
    }

    public SelectListGinModule<T> setTitleExtractor(Class<? extends SelectListTitleExtractor<T>> titleExtractor)
    {
        this.titleExtractor = titleExtractor;
        return this;
    }

    @Override
    protected void configure()
    {
        bind(TypeLiteral.get(Types.newParameterizedType(SelectListCodeExtractor.class, type))).to(codeExtractor);
        bind(TypeLiteral.get(Types.newParameterizedType(SelectListTitleExtractor.class, type))).to(titleExtractor);
    }
}
