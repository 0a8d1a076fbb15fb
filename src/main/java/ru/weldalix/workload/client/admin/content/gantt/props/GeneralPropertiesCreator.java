/*
 * Builds the general section of the Gantt content settings form: a heading label, a caption text
 * box, a show-caption checkbox, a time-scale list and a service-time selector, each prefilled from
 * the content passed to init. bindProperties adds the fields in display order and then assigns
 * debug ids; fillContent copies the edited values back into a GanttContent. init must run before
 * bindProperties, since every bind method reads content. Service-time options load asynchronously,
 * so that selection is restored only when the server response arrives.
 */
package ru.weldalix.workload.client.admin.content.gantt.props;

import com.google.common.collect.Lists;
import com.google.gwt.user.client.ui.IsWidget;
import com.googlecode.functionalcollections.Block;
import com.googlecode.functionalcollections.FunctionalIterables;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.StringUtilities;
import ru.weldalix.core.client.FormPropertiesCreator;
import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.validation.NotEmptyValidator;
import ru.weldalix.core.client.validation.Processor;
import ru.weldalix.core.client.validation.StringLengthValidator;
import ru.weldalix.core.client.widgets.FormCss;
import ru.weldalix.core.client.widgets.HasProperties;
import ru.weldalix.core.client.widgets.WidgetResources;
import ru.weldalix.core.client.widgets.id.DebugIdBuilder;
import ru.weldalix.core.client.widgets.properties.BooleanCheckBoxProperty;
import ru.weldalix.core.client.widgets.properties.DtObjectSelectProperty;
import ru.weldalix.core.client.widgets.properties.LabelProperty;
import ru.weldalix.core.client.widgets.properties.ListBoxProperty;
import ru.weldalix.core.client.widgets.properties.TextBoxProperty;
import ru.weldalix.core.client.widgets.select2.IStringSelectList;
import ru.weldalix.core.shared.Constants;
import ru.weldalix.core.shared.State;
import ru.weldalix.core.shared.criteria.DtoCriteria;
import ru.weldalix.core.shared.dispatch.GetDtObjectListResponse;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.filters.Filters;
import ru.weldalix.core.shared.filters.IObjectFilter;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.metainfo.shared.MetainfoUtils;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.GanttContent.Scale;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.common.WorkloadMessages;

/**
 * Диалог настройки свойств диаграммы Гантта диалоги в виде
 * пар "заголовок свойства", "значение свойства".
 */
public class GeneralPropertiesCreator extends FormPropertiesCreator implements GanttContentPropertiesCreator
{
    //
    // Style
    //
    private static FormCss formStyle = WidgetResources.INSTANCE.form();

    //
    // Injected fields
    //
    @Inject
    private Processor validation;
    @Inject
    private NotEmptyValidator notEmptyValidator;
    @Inject
    private StringLengthValidator stringLengthValidator;

    @Inject
    private MetainfoUtils metainfoUtils;
    @Inject
    private ObjectService objectService;
    @Inject
    private CommonMessages cmessages;
    @Inject
    private WorkloadMessages wmessages;

    //
    // Fields
    //
    @Inject
    private LabelProperty label;
    @Inject
    private TextBoxProperty caption;
    @Inject
    private BooleanCheckBoxProperty showCaption;
    @Inject
    private ListBoxProperty scale;
    /**
     * The selector holds a DtObject, but the content stores only that object's UUID.
     */
    @Inject
    private DtObjectSelectProperty serviceTime;

    //
    // Standard UI fields
    //
    protected UIContext context;
    /**
     * Set by init and read by the bind methods; fillContent writes into its own argument rather
     * than this field.
     */
    protected GanttContent content;

    // ------------------------------------------------------------------------------------------------
    // Overridden methods of the FormPropertiesCreator
    // ------------------------------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public void afterAddProperties(final PropertyDialogDisplay dialog)
    {
        return;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindProperties()
    {
        // Each bind method adds its widget, so this call order is the order the rows appear in the
        // form.
        bindLabel();
        bindCaption();
        bindShowCaption();
        bindScale();
        bindServiceTime();

        // Runs after the bind calls so all four editable fields get ids; the heading label gets
        // none.
        ensureDebugId();
    }

    /**
     * Заглушка
     */
    @Override
    public Properties clearAfter(final IsWidget field, final Properties order)
    {
        return order;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillContent(final GanttContent content)
    {
        // Writes the text into the content's existing localized caption object through
        // metainfoUtils rather than replacing that object.
        metainfoUtils.setCaption(content.getCaption(), caption.getValue());
        content.setShowCaption(showCaption.getValue());
        // The list values are Scale constant names added by fillScale, so valueOf maps the
        // selected value straight back to the enum.
        content.setScale(GanttContent.Scale.valueOf(scale.getValue()));

        // Stores null when no service time is selected, including when the asynchronous list has
        // not loaded yet.
        content.setSirviceTime(serviceTime.getValue() == null ? null : serviceTime.getValue().getUUID());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final GanttContent content, final UIContext ctx)
    {
        // Only stores the references and touches no widgets; the fields are filled later in
        // bindProperties.
        context = ctx;
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh()
    {
        return;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate()
    {
        // One shared Processor holds every check registered in the bind methods: not-empty and
        // length checks on the caption, and a not-empty check on the scale.
        return validation.validate();
    }

    // ------------------------------------------------------------------------------------------------
    // Bind freagments
    // ------------------------------------------------------------------------------------------------
    void bindCaption()
    {
        addWithMarker(cmessages.title(), caption);
        add(validation.validate(caption, notEmptyValidator));
        add(validation.validate(caption, stringLengthValidator));
        // Caps the input at 64 characters in the text box itself, alongside the length validator.
        caption.setMaxLength(64);

        String captionValue = metainfoUtils.getLocalizedValue(content.getCaption());
        // Falls back to the default Gantt title when the stored caption is empty or only
        // whitespace; for example, "  " becomes wmessages.gantt().
        caption.setValue(!StringUtilities.isEmptyTrim(captionValue) ? captionValue : wmessages.gantt());
    }

    void bindLabel()
    {
        add(label);
        // Styles the label as a section heading for the general block.
        label.getCaptionWidget().asWidget().addStyleName(formStyle.formPropertyBlock());
        label.setCaption(wmessages.generalProperties());
    }

    void bindScale()
    {
        addWithMarker(scale);
        scale.setCaption(wmessages.scaleTime());
        // The items are added before setValue so the stored scale name matches an existing entry.
        FunctionalIterables.make(Scale.values()).each(fillScale());
        // Requires the content to already hold a scale, because name() is called on it directly.
        scale.setValue(content.getScale().name());
        add(validation.validate(scale, notEmptyValidator));
    }

    void bindServiceTime()
    {
        add(serviceTime);
        serviceTime.setCaption(this.wmessages.serviceTime());
        // Requests only active, non-removed service-time catalog items with their title and
        // folder. Tree sorting lets addItemsWithIndent show them as a hierarchy.
        DtoCriteria cr = new DtoCriteria(Constants.ServiceTimeCatalog.ITEM_FQN)
            .setProperties(Lists.newArrayList("title", "folder")).treeSort(true);
        List<IObjectFilter> filters = Lists.newArrayList();
        filters.add(Filters.eq("removed", false));
        filters.add(Filters.eq("status", State.active.name()));
        cr.setFilters(filters);
        // The call is asynchronous, so bindServiceTime returns while the selector is still empty.
        objectService.getDtObjectListResponse(cr, new BasicCallback<GetDtObjectListResponse>()
        {
            @Override
            public void handleSuccess(final GetDtObjectListResponse result)
            {
                serviceTime.getValueWidget().addItemsWithIndent(result.getObjects(), true);
                // Matches the stored UUID against the loaded items. If no item matches, for
                // example because the stored item is now inactive, nothing is selected and
                // fillContent will store null.
                for (DtObject object : result.getObjects())
                    if (ObjectUtils.equals(object.getUUID(), content.getSirviceTime()))
                        serviceTime.setValue(object);
            }
        });
    }

    void bindShowCaption()
    {
        addWithMarker(cmessages.showCaption(), showCaption);
        showCaption.setValue(content.isShowCaption());
    }

    void ensureDebugId()
    {
        DebugIdBuilder.ensureDebugId(caption, "caption");
        DebugIdBuilder.ensureDebugId(showCaption, "showCaption");
        DebugIdBuilder.ensureDebugId(scale, "scale");
        DebugIdBuilder.ensureDebugId(serviceTime, "serviceTime");
    }

    private Block<Scale> fillScale()
    {
        // The value widget is fetched once and captured by the block, which adds one item per enum
        // constant.
        final IStringSelectList< ? > widget = scale.getValueWidget();

        return new Block<Scale>()
        {
            @Override
            public void apply(@Nullable final Scale input)
            {
                // Each item's value is the constant name and its visible text is the localized
                // label from wmessages.scale; a null element is skipped.
                if (input != null)
                    widget.addItem(wmessages.scale(input.name()), input.name());
            }
        };
    }
}
