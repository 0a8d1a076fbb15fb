/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server.spi;

import java.util.List;

import javax.inject.Inject;

import org.springframework.core.GenericTypeResolver;
import org.springframework.stereotype.Component;

import ru.weldalix.metainfo.server.CheckUsageException;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Проверка контентов формы класса перед сохранением: каждый контент проверяют валидаторы его типа
 */
@Component
public class UIValidator
{
    /**
     * Валидатор контента типа T
     */
    public interface ContentValidator<T extends Content>
    {
        void validate(MetaClass metaClass, T content) throws CheckUsageException;
    }

    @Inject
    private List<ContentValidator<?>> validators;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void validate(MetaClass metaClass, Content content) throws CheckUsageException
    {
        for (ContentValidator validator : validators)
        {
            Class<?> type = GenericTypeResolver.resolveTypeArgument(validator.getClass(), ContentValidator.class);
            if (type.isInstance(content))
            {
                validator.validate(metaClass, content);
            }
        }
    }
}
