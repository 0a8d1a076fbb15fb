/*
 * Shared helpers for the Gantt content forms, injected as a singleton. Static members work on the
 * Properties enum and on select properties. They give an ordering predicate, a clearing block, a
 * select reset, and a callback wrapper that resets a select on success and on failure. Instance
 * members use the injected messages and metainfo utilities. With them they build blocks that add
 * label/value items to select widgets, a metaclass-loading callback that feeds such a block, and
 * value-change handlers that fire a clear event and then a refresh event on the context's event
 * bus.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import static com.google.common.base.Predicates.compose;
import static com.google.common.base.Predicates.not;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;
import com.googlecode.functionalcollections.Block;
import com.googlecode.functionalcollections.FunctionalIterables;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.common.client.utils.CallbackDecorator;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.widgets.HasProperties.Property;
import ru.weldalix.core.client.widgets.properties.PropertyBase;
import ru.weldalix.core.client.widgets.select2.IStringSelectList;
import ru.weldalix.core.client.widgets.select2.single.StringSingleSelectList;
import ru.weldalix.core.shared.Constants.Root;
import ru.weldalix.core.shared.ITitled;
import ru.weldalix.core.shared.utils.ReadyState;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ClassFqnPredicates;
import ru.weldalix.metainfo.shared.MetainfoUtils;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeGroup;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;
import ru.weldalix.metainfo.shared.elements.ObjectAttributeType;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.RefreshCreatorEvent;
import ru.weldalix.workload.client.admin.content.gantt.event.ClearPropertiesEvent;
import ru.weldalix.workload.client.admin.content.gantt.event.RefreshPropertiesEvent;
import ru.weldalix.workload.client.admin.content.gantt.props.GanttContentPropertiesCreator.Properties;
import ru.weldalix.workload.client.common.StateColorPrs;
import ru.weldalix.workload.client.common.WorkloadMessages;

/**
 * Утилитарные методы для гант-диаграммы.
 */
@Singleton
public class GanttCreatorUtils
{
    @Inject
    private WorkloadMessages wmessages;
    @Inject
    private MetainfoUtils metainfoUtils;

    /**
     * Matches only entries declared after order in the Properties enum. For example, with order at
     * ordinal 2, ordinals 3 and up pass, while order itself, earlier entries and null fail.
     */
    public static Predicate<Properties> after(final Properties order)
    {
        return new Predicate<Properties>()
        {

            @Override
            public boolean apply(@Nullable Properties input)
            {
                return input != null && input.ordinal() > order.ordinal();
            }
        };
    }

    /**
     * Block that sets each property's value to null. Null entries in the iterated collection are
     * skipped.
     */
    public static Block<Property<?>> clear()
    {
        return new Block<Property<?>>()
        {
            @Override
            public void apply(@Nullable Property<?> input)
            {
                if(input != null)
                {
                    input.setValue(null, false);
                }
            }
        };
    }

    /**
     * Получить FQN класса, на который ссылается атрибут.
     */
    public static ClassFqn getRelatedMetaClass(MetaClass metaClass, String attrCode)
    {
        // attrCode must name an attribute of this metaclass. The cast on the next line needs an
        // object reference type, or it throws ClassCastException.
        Attribute attribute = metaClass.getAttribute(attrCode);
        return ((ObjectAttributeType)attribute.getType().cast()).getRelatedMetaClass().fqnOfClass();
    }

    /**
     * Обнуление значений в Select.
     */
    public static void reset(PropertyBase<?, ? extends StringSingleSelectList<?>> property)
    {
        // The empty option is turned on after clearing, so the select can show no value.
        property.getValueWidget().clear();
        property.getValueWidget().setHasEmptyOption(true);
    }

    /**
     * Обнуление значений в Select с колбэком.
     */
    public static <T> AsyncCallback<T> resetAsync(
            final PropertyBase<?, ? extends StringSingleSelectList<?>> property, AsyncCallback<T> callback)
    {
        // Wraps callback so the select is reset whatever the outcome. On failure the wrapped
        // callback runs first and the reset comes after.
        return new CallbackDecorator<T, T>(callback)
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                reset(property);
            }

            @Override
            protected T apply(T from)
            {
                // On success the select is reset and the value passes through unchanged.
                reset(property);
                return from;
            }
        };
    }

    public static Collection<Attribute> sortedAttributes(UIContext context)
    {
        // Returns a new list ordered by ITitled.ORDER. The context's attribute collection itself
        // is not reordered.
        return ITitled.ORDER.sortedCopy(context.getMetainfo().getAttributes());
    }

    public static Function<Property<?>, Properties> toMapValue(final Map<Property<?>, Properties> props)
    {
        return new Function<Property<?>, Properties>()
        {
            @Override
            @Nullable
            public Properties apply(@Nullable Property<?> input)
            {
                // Yields null both for a null input and for a property that is not a key in props.
                return input != null ? props.get(input) : null;
            }
        };
    }

    /**
     * Колбэк, заполняющий список метаклассов (кроме корневого).
     */
    public BasicCallback<List<MetaClassLite>> callbackMetaClasses(
            final Block<MetaClassLite> fillBlock, final Function<List<MetaClassLite>, Void> function,
                    ReadyState readyState)
    {
        return new BasicCallback<List<MetaClassLite>>(readyState)
        {
            @Override
            protected void handleSuccess(List<MetaClassLite> value)
            {
                // Sorts the possible metaclasses with ITitled.ORDER and drops those whose FQN
                // matches Root.FQN. Each remaining metaclass goes to fillBlock, in sorted order.
                FunctionalIterables
                        .make(ITitled.ORDER.sortedCopy(metainfoUtils.getPossible(value, true)))
                        .filter(compose(not(ClassFqnPredicates.isSomeClass(Root.FQN)), MetaClassLite.FQN_EXTRACTOR))
                        .each(fillBlock);
                // function gets the raw list as received, not the sorted and filtered one.
                function.apply(value);
            }
        };
    }

    /**
     * Заполнить выпадающий список атрибутов.
     */
    public Block<Attribute> fillSelectAttribute(PropertyBase<?, ? extends IStringSelectList<?>> listBox)
    {
        // The widget is fetched once, when the block is created. Each attribute then adds its
        // title as the label and its code as the value.
        final IStringSelectList<?> widget = listBox.getValueWidget();
        return new Block<Attribute>()
        {
            @Override
            public void apply(@Nullable Attribute input)
            {
                if(input != null)
                {
                    widget.addItem(input.getTitle(), input.getCode());
                }
            }
        };
    }

    public Block<AttributeGroup> fillSelectAttributeGroup(PropertyBase<?, ? extends IStringSelectList<?>> listBox)
    {
        // Same pattern as fillSelectAttribute: group title as the label and group code as the
        // value, with null groups skipped.
        final IStringSelectList<?> widget = listBox.getValueWidget();
        return new Block<AttributeGroup>()
        {
            @Override
            public void apply(@Nullable AttributeGroup input)
            {
                if(input != null)
                {
                    widget.addItem(input.getTitle(), input.getCode());
                }
            }
        };
    }

    public Block<MetaClassLite> fillSelectMetaClass(PropertyBase<?, ? extends IStringSelectList<?>> listBox)
    {
        // The value stored is the string form of the metaclass FQN, and the title is the label.
        final IStringSelectList<?> widget = listBox.getValueWidget();
        return new Block<MetaClassLite>()
        {
            @Override
            public void apply(@Nullable MetaClassLite input)
            {
                if(input != null)
                {
                    widget.addItem(input.getTitle(), input.getFqn().toString());
                }
            }
        };
    }

    /**
     * Заполнить выпадающий список способов раскрашивания диаграммы.
     */
    public Block<StateColorPrs> fillStateColorPrs(PropertyBase<?, ? extends IStringSelectList<?>> listBox)
    {
        // The label comes from getMessageByItem, and the value is the enum constant's toString.
        final IStringSelectList<?> widget = listBox.getValueWidget();
        return new Block<StateColorPrs>()
        {

            @Override
            public void apply(@Nullable StateColorPrs input)
            {
                if(input != null)
                {
                    widget.addItem(getMessageByItem(input), input.toString());
                }
            }
        };
    }

    /**
     * Полное обновление списка пропертей.
     */
    public <T> ValueChangeHandler<T> fullRefreshHandler(final UIContext context)
    {
        return new ValueChangeHandler<T>()
        {
            public void onValueChange(ValueChangeEvent<T> event)
            {
                // The event's source must implement IsWidget, or the cast throws
                // ClassCastException. Clearing is fired before the refresh, so the refresh starts
                // from cleared properties.
                context.getEventBus().fireEvent(new ClearPropertiesEvent((IsWidget)event.getSource()));
                // RefreshCreatorEvent asks the whole creator to refresh. propertiesRefreshHandler
                // fires only RefreshPropertiesEvent at this step.
                context.getEventBus().fireEvent(new RefreshCreatorEvent());
            }
        };
    }

    /**
     * Получить локализованное имя перечисления раскрашивания диграммы.
     */
    public String getMessageByItem(StateColorPrs item)
    {
        // Checks the three known constants in turn. Any other value, null included, falls through
        // to the empty label at the end.
        if(item == StateColorPrs.IMAGES)
        {
            return wmessages.images();
        }
        else if(item == StateColorPrs.LABELS)
        {
            return wmessages.labels();
        }
        else if(item == StateColorPrs.IMAGE_AND_LABELS)
        {
            return wmessages.imagesAndLabels();
        }
        return "";
    }

    /**
     * Обновление списка пропертей.
     */
    public <T> ValueChangeHandler<T> propertiesRefreshHandler(final UIContext context)
    {
        return new ValueChangeHandler<T>()
        {
            public void onValueChange(ValueChangeEvent<T> event)
            {
                // Same clear step and cast as fullRefreshHandler, but only the properties list is
                // refreshed, not the whole creator.
                context.getEventBus().fireEvent(new ClearPropertiesEvent((IsWidget)event.getSource()));
                context.getEventBus().fireEvent(new RefreshPropertiesEvent());
            }
        };
    }

}
