/*
 * Builds and maintains the resource section of the Gantt content settings form: checkboxes for
 * whether the resource is the current object or linked to it, a linked-attribute list, a disabled
 * resource class list, a multi-select of resource types and an attribute-group list. init must run
 * first. It stores the content and UI context and starts asynchronous metainfo requests that fill
 * targetResourceClass, targetResourceCases and targetResourceLCA. bindProperties then adds each
 * property according to flags stored in the content, and the refresh methods repopulate the
 * widgets from those fields and the content. fillContent copies the widget values back into the
 * content's resource parameters, and removeProperties drops the value-change handlers collected
 * through registerHandler.
 */
package ru.weldalix.workload.client.admin.content.gantt.props;

import static com.google.common.base.Predicates.alwaysFalse;
import static com.google.common.base.Predicates.and;
import static com.google.common.base.Predicates.compose;
import static com.google.common.base.Predicates.equalTo;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Maps.filterValues;
import static com.googlecode.functionalcollections.FunctionalIterables.make;
import static java.util.Collections.singletonList;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.after;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.clear;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.getRelatedMetaClass;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.reset;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.sortedAttributes;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.toMapValue;
import static ru.weldalix.workload.shared.utils.GanttUtils.calcParentFqn;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.StringUtilities;
import ru.weldalix.core.client.FormPropertiesCreator;
import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.utils.RegistrationContainer;
import ru.weldalix.core.client.validation.NotEmptyValidator;
import ru.weldalix.core.client.validation.Processor;
import ru.weldalix.core.client.widgets.FormCss;
import ru.weldalix.core.client.widgets.HasProperties;
import ru.weldalix.core.client.widgets.WidgetResources;
import ru.weldalix.core.client.widgets.id.DebugIdBuilder;
import ru.weldalix.core.client.widgets.properties.BooleanCheckBoxProperty;
import ru.weldalix.core.client.widgets.properties.LabelProperty;
import ru.weldalix.core.client.widgets.properties.ListBoxWithEmptyOptProperty;
import ru.weldalix.core.client.widgets.properties.MultiSelectBoxProperty;
import ru.weldalix.core.shared.ITitled;
import ru.weldalix.metainfo.client.AdminMetainfoServiceAsync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ClassFqnPredicates;
import ru.weldalix.metainfo.shared.Constants;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeGroup;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;
import ru.weldalix.metainfo.shared.filters.AttributeFilters;
import ru.weldalix.metainfo.shared.filters.MetaClassFilters;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils;
import ru.weldalix.workload.client.common.WorkloadMessages;

/**
 * Создатель свойств для ресурсов диаграммы Ганта.
 */
public class ResourcesPropertiesCreator extends FormPropertiesCreator
        implements GanttContentPropertiesCreator
{
    /**
     * Shared form stylesheet; bindLabel adds its property-block style to the section caption.
     */
    private static FormCss formStyle = WidgetResources.INSTANCE.form();
    /** Валидатор {@link Processor}. */
    @Inject
    private Processor validation;
    /** Валидатор {@link NotEmptyValidator}, проверяющий ввод значения. */
    @Inject
    private NotEmptyValidator notEmptyValidator;
    /**
     * Used for the asynchronous full-metainfo and descendant lookups started in initFields and its
     * callbacks, and for the metaclass request in refreshResourceMetaClass.
     */
    @Inject
    private AdminMetainfoServiceAsync metainfoService;
    /**
     * Supplies the select-filling helpers, the callbacks that fill selects, and the refresh
     * handlers registered on the checkboxes and lists.
     */
    @Inject
    private GanttCreatorUtils creatorUtils;
    /** Интернационализация {@link WorkloadMessages}. */
    @Inject
    private WorkloadMessages wmessages;
    // колонка ресурсов
    /** Метка секции {@link LabelProperty}. */
    @Inject
    private LabelProperty label;
    /** Свойство {@link BooleanCheckBoxProperty} "Ресурсом является текущий объект". */
    @Inject
    private BooleanCheckBoxProperty resourceIsCurrentObject;
    /** Свойство {@link BooleanCheckBoxProperty} "Ресурс связан с текущим объектом". */
    @Inject
    private BooleanCheckBoxProperty resourceLinkedWithCurrentObject;
    /** Свойство {@link ListBoxWithEmptyOptProperty} "Связанный атрибут". */
    @Inject
    private ListBoxWithEmptyOptProperty resourceLinkedAttribute;
    /** Свойство {@link ListBoxWithEmptyOptProperty} "Класс ресурса". */
    @Inject
    private ListBoxWithEmptyOptProperty resourceMetaClass;
    /** Свойство {@link MultiSelectBoxProperty} "Возможные классы". */
    @Inject
    private MultiSelectBoxProperty resourceMetaClasses;
    /**
     * Attribute group property; its options come from targetResourceLCA via attributeGroups, and
     * it is added to the form only when the resource is not the current object.
     */
    @Inject
    private ListBoxWithEmptyOptProperty attributeGroup;

    /**
     * Set by init; every bind and refresh method reads them, so init must run before
     * bindProperties or refresh.
     */
    protected UIContext context;
    protected GanttContent content;

    /** Найденный класс ресурса. */
    private MetaClass targetResourceClass;
    /**
     * Full metaclass of the FQN returned by calcParentFqn, set by callbackTargetCase;
     * attributeGroups draws its groups from it and returns none while it is null.
     */
    private MetaClass targetResourceLCA;

    /**
     * Типы (не классы) среди потомков класса ресурса.
     */
    private List<MetaClassLite> targetResourceCases;

    /**
     * Maps each bound property to its Properties constant; every bind method except bindLabel puts
     * its entry, and clearAfter uses the constants to decide which properties come after a changed
     * widget.
     */
    private Map<HasProperties.Property<?>, Properties> props = Maps.newHashMap();

    /**
     * Collects every value-change registration made through registerHandler so removeProperties
     * can drop them together.
     */
    private RegistrationContainer handlers = new RegistrationContainer();

    /**
     * Ничего не делать.
     */
    public void afterAddProperties(PropertyDialogDisplay dialog)
    {
    }

    /**
     * Each bind reads the content flags and targetResourceClass at call time; if the requests from
     * initFields have not answered yet, targetResourceClass is null and both checkboxes are
     * disabled. Because each checkbox is skipped when the other flag is set, a content with one
     * flag true shows only one of the two.
     */
    public void bindProperties()
    {
        bindLabel();
        bindLinkedWithCurrentObject();
        bindResourceIsCurrentObject();
        bindLinkedAttribute();
        bindResourceMetaClass();
        bindResourceMetaClasses();
        bindAttributeGroup();

        ensureDebugId();
    }

    /**
     * Looks up the Properties constant of the property whose value widget is the given widget,
     * falling back to defaultProp when none matches, then clears every property whose constant
     * passes after(index) and returns that constant.
     */
    @Override
    public Properties clearAfter(IsWidget widget, Properties defaultProp)
    {
        Properties index = make(props.keySet()).filter(
                compose(equalTo(widget), HasProperties.Property.TO_VALUE_WIDGET)).map(
                toMapValue(props)).getOnlyElement(defaultProp);
        // For example, when widget is the value widget of resourceLinkedAttribute, index is
        // ResourceLinkedAttribute and only properties whose constants
        // after(ResourceLinkedAttribute) accepts are cleared; the rest keep their values.
        make(filterValues(props, after(index)).keySet()).each(clear());
        
        return index;
    }

    /**
     * The two class selects hold FQN strings, so resourceMetaClass is parsed with parseNullSafe
     * and each selected type string is converted with ClassFqn.FROM_STRING_CONVERTER.
     */
    @Override
    public void fillContent(GanttContent content)
    {
        content.getResourceParams().setLinkedWithCurrentObject(resourceLinkedWithCurrentObject.getValue());
        content.getResourceParams().setResourceIsCurrentObject(resourceIsCurrentObject.getValue());
        content.getResourceParams().setLinkedAttribute(resourceLinkedAttribute.getValue());
        content.getResourceParams().setResourceMetaClass(ClassFqn.parseNullSafe(resourceMetaClass.getValue()));
        content.getResourceParams().setResourceMetaClasses(
                make(resourceMetaClasses.getValue()).map(ClassFqn.FROM_STRING_CONVERTER).toList());
        content.getResourceParams().setAttributeGroup(attributeGroup.getValue());
    }

    /**
     * Both fields are stored before initFields, since the metainfo requests and their callbacks
     * read them.
     */
    @Override
    public void init(GanttContent content, UIContext context)
    {
        this.context = context;
        this.content = content;
        
        initFields();
    }

    /**
     * Re-reads every property value from content and the loaded metainfo; none of these methods
     * adds widgets to the form.
     */
    @Override
    public void refresh()
    {
        refreshLinkedWithCurrentObject();
        refreshResourceIsCurrentObject();
        refreshLinkedAttribute();
        refreshResourceMetaClass();
        refreshResourceMetaClasses();
        refreshAttributeGroup();
    }

    /**
     * Besides the base removal, unregisters the value-change handlers, which would otherwise stay
     * attached next to those a later bind registers.
     */
    @Override
    public void removeProperties()
    {
        super.removeProperties();

        handlers.removeAll();
    }

    /**
     * Delegates to the injected Processor, which holds the not-empty checks registered in
     * bindLinkedAttribute and bindResourceMetaClass.
     */
    @Override
    public boolean validate()
    {
        return validation.validate();
    }

    /**
     * The list is shown only when the resource is not the current object, but it is always
     * recorded in props and filled, so clearAfter and fillContent still see it.
     */
    void bindAttributeGroup()
    {
        if (!content.getResourceParams().isResourceIsCurrentObject())
        {
            this.add(attributeGroup);
        }
        attributeGroup.setCaption(wmessages.resourceAttributeGroup());
        props.put(attributeGroup, Properties.ResourceAttributeGroup);

        refreshAttributeGroup();
    }

    /** Метка секции "Ресурс". */
    void bindLabel()
    {
        this.add(label);
        label.getCaptionWidget().asWidget().addStyleName(formStyle.formPropertyBlock());
        label.setCaption(wmessages.resourceProperties());
    }

    /** Свойство "Связанный атрибут". */
    void bindLinkedAttribute()
    {
        // The linked attribute is shown and required only when the content is marked as linked
        // with the current object; otherwise it is neither on the form nor validated.
        if (content.getResourceParams().isLinkedWithCurrentObject())
        {
            addWithMarker(resourceLinkedAttribute);
            add(this.validation.validate(resourceLinkedAttribute, notEmptyValidator));
        }
        props.put(resourceLinkedAttribute, Properties.ResourceLinkedAttribute);
        // A change here uses the properties-refresh handler, while the two checkboxes register the
        // full-refresh handler.
        registerHandler(resourceLinkedAttribute.addValueChangeHandler(creatorUtils.propertiesRefreshHandler(context)));
        resourceLinkedAttribute.setCaption(wmessages.resourceLinkedAttribute());

        refreshLinkedAttribute();
    }

    /**
     * "Связано с данным объектом".
     * <br>
     * Этот чекбокс используется для управления:
     * <br>
     *  1. видимостью чекбокса {@link #resourceIsCurrentObject};
     * <br>
     *  2. видимостью выпадающего списка {@link #resourceLinkedAttribute}.
     */
    void bindLinkedWithCurrentObject()
    {
        // Hidden when the resource is the current object; together with the check in
        // bindResourceIsCurrentObject this keeps the two checkboxes from both appearing when
        // either flag is set.
        if (!content.getResourceParams().isResourceIsCurrentObject())
        {
            add(resourceLinkedWithCurrentObject);
        }

        // Disabled while no resource class is loaded; since initFields fills targetResourceClass
        // asynchronously, this depends on whether that answer arrived before binding.
        if (targetResourceClass == null)
        {
            resourceLinkedWithCurrentObject.setDisable();
        }

        resourceLinkedWithCurrentObject.setCaption(wmessages.resourceLinkedWithCurrentObject());
        props.put(resourceLinkedWithCurrentObject, Properties.ResourceLinkedWithCurrentObject);
        registerHandler(resourceLinkedWithCurrentObject.addValueChangeHandler(creatorUtils.fullRefreshHandler(context)));

        refreshLinkedWithCurrentObject();
    }

    /**
     * "Ресурсом является текущий объект".
     * <br>
     * Этот чекбокс используется для управления:
     * <br>
     *  1. видимостью чекбокса {@link #resourceLinkedWithCurrentObject};
     * <br>
     *  2. видимостью свойств {@link #resourceMetaClasses} и {@link #attributeGroup}.
     */
    void bindResourceIsCurrentObject()
    {
        if (!content.getResourceParams().isLinkedWithCurrentObject())
        {
            // Shown only when either no resource class is known yet, or the resource class is some
            // class of the current metaclass according to isSomeClass; any other resource class
            // hides the box.
            if (targetResourceClass == null
                    || targetResourceClass.getFqn().isSomeClass(context.getMetainfo().getFqn()))
            {
                add(resourceIsCurrentObject);
            }
        }

        if (targetResourceClass == null)
        {
            resourceIsCurrentObject.setDisable();
        }

        resourceIsCurrentObject.setCaption(wmessages.resourceIsCurrentObject());
        props.put(resourceIsCurrentObject, Properties.ResourceIsCurrentObject);
        registerHandler(resourceIsCurrentObject.addValueChangeHandler(creatorUtils.fullRefreshHandler(context)));

        refreshResourceIsCurrentObject();
    }

    /** Список классов ресурсов на основе связи с переданным классом работ. */
    void bindResourceMetaClass()
    {
        // Always shown and required, yet disabled: its options and value are set by
        // refreshResourceMetaClass, not picked by the user.
        addWithMarker(resourceMetaClass);
        
        add(validation.validate(resourceMetaClass, notEmptyValidator));
        resourceMetaClass.setCaption(wmessages.resourcesMetaClass());
        
        props.put(resourceMetaClass, Properties.ResourceMetaClass);

        resourceMetaClass.setDisable();

        refreshResourceMetaClass();
    }

    /** Множественный список типов ресурса. */
    void bindResourceMetaClasses()
    {
        // Type selection is hidden when the resource is the current object, but is still recorded
        // in props and refreshed.
        if (!content.getResourceParams().isResourceIsCurrentObject())
        {
            add(resourceMetaClasses);
        }

        resourceMetaClasses.setCaption(wmessages.resourcesMetaClasses());
        props.put(resourceMetaClasses, Properties.ResourceMetaClasses);

        registerHandler(resourceMetaClasses.addValueChangeHandler(creatorUtils.propertiesRefreshHandler(context)));

        refreshResourceMetaClasses();
    }

    /**
     * Assigns fixed debug ids; the attribute group gets "resourceAttributeGroup" instead of its
     * field name.
     */
    void ensureDebugId()
    {
        DebugIdBuilder.ensureDebugId(resourceLinkedWithCurrentObject, "resourceLinkedWithCurrentObject");
        DebugIdBuilder.ensureDebugId(resourceIsCurrentObject, "resourceIsCurrentObject");

        DebugIdBuilder.ensureDebugId(resourceLinkedAttribute, "resourceLinkedAttribute");
        DebugIdBuilder.ensureDebugId(resourceMetaClass, "resourceMetaClass");
        DebugIdBuilder.ensureDebugId(resourceMetaClasses, "resourceMetaClasses");

        DebugIdBuilder.ensureDebugId(attributeGroup, "resourceAttributeGroup");
    }

    /**
     * Initializes {@link #targetResourceClass} and {@link #targetResourceLCA}.
     */
    void initFields()
    {
        // Reads the configured work class, the work's resource attribute code, and the stored
        // resource class and types.
        final ClassFqn workClassFqn = content.getWorkParams().getWorkMetaClass();
        final String resourceAttrCode = content.getWorkParams().getResource();
        final ClassFqn resourceClassFqn = content.getResourceParams().getResourceMetaClass();
        final List<ClassFqn> resourceClassFqns = content.getResourceParams().getResourceMetaClasses();

        // When no resource class is stored but a work class and a non-blank resource attribute
        // are, the class is derived: full metainfo of the work classes is loaded, the first one
        // having the attribute gives the related class, which is saved into content and then
        // resolved like a stored one.
        if (workClassFqn != null && resourceClassFqn == null
                && !StringUtilities.isEmptyTrim(resourceAttrCode))
        {
            // The main work class goes first, so it wins over the extra work classes in
            // getFirstWithAttribute.
            List<ClassFqn> workFqns = newArrayList(workClassFqn);
            workFqns.addAll(content.getWorkParams().getWorkMetaClasses());
            metainfoService.getFullMetaInfo(//
                    workFqns, //
                    new BasicCallback<List<MetaClass>>(context.getReadyState())
                    {
                        @Override
                        protected void handleSuccess(List<MetaClass> value)
                        {
                            // Throws if no loaded work class has the attribute, so neither
                            // follow-up request is made.
                            final MetaClass workMC = getFirstWithAttribute(value, resourceAttrCode);
                            ClassFqn resourceClassFqn = getRelatedMetaClass(workMC, resourceAttrCode);
                            content.getResourceParams().setResourceMetaClass(resourceClassFqn);

                            // callback gets target class
                            metainfoService.getFullMetaInfo(
                                    singletonList(resourceClassFqn),
                                    callbackTargetClass());

                            // calcCase returns callback which calculates targetCases
                            metainfoService.getDescendantClasses(
                                    resourceClassFqn, true,
                                    calcCase(resourceClassFqn,
                                             resourceClassFqns));
                        }
                    });
        }

        // This branch and the one above exclude each other, because the first needs
        // resourceClassFqn to be null. The two requests answer independently, so
        // targetResourceClass and targetResourceLCA may be set in either order.
        if (resourceClassFqn != null)
        {
            // callback gets target class
            metainfoService.getFullMetaInfo(singletonList(resourceClassFqn), callbackTargetClass());

            // calcCase returns callback which calculates targetCase
            metainfoService.getDescendantClasses(resourceClassFqn, true, //
                    calcCase(resourceClassFqn, resourceClassFqns));
        }
    }

    /**
     * Groups of targetResourceLCA sorted by ITitled.ORDER, or an empty list until that class is
     * loaded.
     */
    private Collection<AttributeGroup> attributeGroups()
    {
        if (targetResourceLCA != null)
        {
            return ITitled.ORDER.sortedCopy(targetResourceLCA.getAttributeGroups());
        }
        else
        {
            return Collections.emptyList();
        }
    }

    /** Рассчитывает {@link #targetResourceCases}. */
    private BasicCallback<List<MetaClassLite>> calcCase(final ClassFqn resourceClassFqn,
                                                        final List<ClassFqn> resourceClassFqns)
    {
        return new BasicCallback<List<MetaClassLite>>(context.getReadyState())
        {
            @Override
            protected void handleSuccess(List<MetaClassLite> value)
            {
                // Keeps only descendants that are types, not classes; refreshResourceMetaClasses
                // offers exactly these.
                targetResourceCases = make(value).filter(MetaClassFilters.not(MetaClassFilters.isClass())).toList();

                // calcParentFqn works from the resource class, the stored types and all
                // descendants; the full metaclass of its result becomes targetResourceLCA.
                ClassFqn localAncestorFqn = calcParentFqn(resourceClassFqn, resourceClassFqns, value);

                // callback gets resourceCase localAncestor class
                metainfoService.getFullMetaInfo(singletonList(localAncestorFqn), callbackTargetCase());
            }
        };
    }

    /** Присваивает {@link #targetResourceLCA} значение. */
    private BasicCallback<List<MetaClass>> callbackTargetCase()
    {
        return new BasicCallback<List<MetaClass>>(context.getReadyState())
        {
            @Override
            protected void handleSuccess(List<MetaClass> value)
            {
                // Takes the single metaclass returned for the one requested FQN.
                targetResourceLCA = make(value).getOnlyElement();
            }
        };
    }

    /**
     * Присваивает {@link #targetResourceClass} значение. <br>
     * (Таким образом, инициализирует {@link #targetResourceClass}.)
     */
    private BasicCallback<List<MetaClass>> callbackTargetClass()
    {
        return new BasicCallback<List<MetaClass>>(context.getReadyState())
        {
            @Override
            protected void handleSuccess(List<MetaClass> value)
            {
                // Takes the single metaclass returned for the one requested FQN; later binds and
                // refreshes read it.
                targetResourceClass = make(value).getOnlyElement();
            }
        };
    }

    /**
     * Возвращает первый найденный класс, содержащий данный атрибут. <br>
     * Hard fail (null pointer).
     */
    private MetaClass getFirstWithAttribute(List<MetaClass> metaClasses, String attr)
    {
        // Returns the first match in list order, so when several classes have the attribute the
        // earliest in the list wins.
        for (MetaClass mc : metaClasses)
        {
            if (mc.hasAttribute(attr))
            {
                return mc;
            }
        }

        throw new NullPointerException();
    }

    /** Данные для {@link #attributeGroup}. */
    private void refreshAttributeGroup()
    {
        // Old options are removed first so repeated refreshes do not accumulate groups; the stored
        // group from content is selected afterwards.
        reset(attributeGroup);
        make(attributeGroups()).each(//
                creatorUtils.fillSelectAttributeGroup(attributeGroup));

        attributeGroup.setValue(content.getResourceParams().getAttributeGroup());
    }

    /**
     * Данные для {@link #resourceLinkedAttribute}.
     * <p>
     * Отображаются атрибуты типов {@link Constants#LINK_ATTRIBUTE_TYPES}, ссылающиеся на
     * класс {@link #targetResourceClass}.
     */
    private void refreshLinkedAttribute()
    {
        // Without a resource class no attribute qualifies, so the list stays empty after reset.
        final Predicate<Attribute> someClass;
        if (targetResourceClass == null)
        {
            someClass = alwaysFalse();
        }
        else
        {
            someClass =
                    AttributeFilters.referTo(ClassFqnPredicates.isSomeClass(targetResourceClass.getFqn()));
        }

        reset(resourceLinkedAttribute);
        // Candidates are the context's sorted attributes whose type code is in
        // LINK_ATTRIBUTE_TYPES and that refer to some class of the resource class; the stored
        // linked attribute is then selected again.
        make(sortedAttributes(context)).filter(
                and(
                        AttributeFilters.inTypeCodes(Constants.LINK_ATTRIBUTE_TYPES),
                        someClass)).each(
                creatorUtils.fillSelectAttribute(resourceLinkedAttribute));
        resourceLinkedAttribute.setValue(this.content.getResourceParams().getLinkedAttribute(), false);
    }

    private void refreshLinkedWithCurrentObject()
    {
        resourceLinkedWithCurrentObject.setValue(
                content.getResourceParams().isLinkedWithCurrentObject(), false);
    }

    private void refreshResourceIsCurrentObject()
    {
        resourceIsCurrentObject.setValue(content.getResourceParams().isResourceIsCurrentObject(), false);
    }

    /** Данные для {@link #resourceMetaClass}. */
    private void refreshResourceMetaClass()
    {
        // The callback fills the select from the received metaclasses and then applies
        // resourceMetaClassSetValueFunction; it is then wrapped by resetAsync for
        // resourceMetaClass.
        AsyncCallback<List<MetaClassLite>> callback = creatorUtils.callbackMetaClasses(
                creatorUtils.fillSelectMetaClass(resourceMetaClass),
                resourceMetaClassSetValueFunction(),
                context.getReadyState());
        callback = GanttCreatorUtils.resetAsync(resourceMetaClass, callback);

        // When the resource is the current object, the resource class becomes the class of the
        // current metaclass and is loaded asynchronously; otherwise the loaded target class, or an
        // empty list, is passed to the callback at once. In each branch the content's resource
        // class is overwritten to match.
        if (content.getResourceParams().isResourceIsCurrentObject())
        {
            ClassFqn relatedFqn = context.getMetainfo().getFqn().fqnOfClass();
            content.getResourceParams().setResourceMetaClass(relatedFqn);
            metainfoService.getMetaClasses(singletonList(relatedFqn), callback);
        }
        else
        {
            if (targetResourceClass != null)
            {
                content.getResourceParams().setResourceMetaClass(targetResourceClass.getFqn());
                callback.onSuccess(singletonList(targetResourceClass));
            }
            else
            {
                content.getResourceParams().setResourceMetaClass(null);
                callback.onSuccess(Collections.<MetaClassLite> emptyList());
            }
        }
    }

    private void refreshResourceMetaClasses()
    {
        // Only types of the loaded resource class are offered; targetResourceCases is set by
        // calcCase, whose request answers separately from callbackTargetClass.
        resourceMetaClasses.getValueWidget().clear();

        if (targetResourceClass != null)
        {
            creatorUtils.callbackMetaClasses(
                    creatorUtils.fillSelectMetaClass(resourceMetaClasses),
                    resourceMetaClassesSetValueFunction(),
                    context.getReadyState()).onSuccess(targetResourceCases);
        }
    }

    private void registerHandler(HandlerRegistration handlerRegistration)
    {
        handlers.registerHandler(handlerRegistration);
    }

    /**
     * Ignores the received list and selects the types stored in content, converted to FQN strings.
     */
    private Function<List<MetaClassLite>, Void> resourceMetaClassesSetValueFunction()
    {
        return new Function<List<MetaClassLite>, Void>()
        {
            @Override
            @Nullable
            public Void apply(@Nullable List<MetaClassLite> input)
            {
                resourceMetaClasses.setValue(make(content.getResourceParams().getResourceMetaClasses()).map(
                        ClassFqn.TO_STRING_CONVERTER).toCollection(), false);
                return null;
            }
        };
    }

    /**
     * Ignores the received list; selects targetResourceClass when known and leaves the selection
     * untouched otherwise.
     */
    private Function<List<MetaClassLite>, Void> resourceMetaClassSetValueFunction()
    {
        return new Function<List<MetaClassLite>, Void>()
        {
            @Override
            @Nullable
            public Void apply(@Nullable List<MetaClassLite> input)
            {
                if (targetResourceClass != null)
                {
                    resourceMetaClass.setValue(targetResourceClass.getFqn().toString(), false);
                }
                return null;
            }
        };
    }

}
