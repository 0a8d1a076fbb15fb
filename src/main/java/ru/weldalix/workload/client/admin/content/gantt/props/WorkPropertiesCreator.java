/*
 * Builds and keeps in sync the admin form section that configures the work side of a Gantt
 * content: the work class and its cases, the link to the current object, and the attributes used
 * for resource, start, end, deadline, previous work, attribute group and state color presentation.
 * init must run before bindProperties, because binding reads content and context; init also starts
 * asynchronous metainfo requests that fill targetWorkClass, targetWorkCases and targetWorkLCA.
 * Each bind method adds a field, records it in props and refreshes its options from that metainfo.
 * Change handlers either copy the form into the content and refresh sibling date lists, or
 * delegate to refresh handlers from GanttCreatorUtils, and fillContent writes every field back
 * into the content's work parameters.
 */
package ru.weldalix.workload.client.admin.content.gantt.props;

import static com.google.common.base.Predicates.compose;
import static com.google.common.base.Predicates.equalTo;
import static com.google.common.base.Predicates.not;
import static com.google.common.collect.Maps.filterValues;
import static com.google.common.collect.Maps.newHashMap;
import static com.googlecode.functionalcollections.FunctionalIterables.make;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static ru.weldalix.commons.shared.utils.StringUtilities.isEmptyTrim;
import static ru.weldalix.core.client.widgets.HasProperties.Property.TO_VALUE_WIDGET;
import static ru.weldalix.core.shared.HasCode.CODE_EXTRACTOR;
import static ru.weldalix.core.shared.ITitled.ORDER;
import static ru.weldalix.metainfo.shared.ClassFqn.FROM_STRING_CONVERTER;
import static ru.weldalix.metainfo.shared.ClassFqn.TO_STRING_CONVERTER;
import static ru.weldalix.metainfo.shared.ClassFqnPredicates.isSomeClass;
import static ru.weldalix.metainfo.shared.Constants.DATE_TIME_TYPES;
import static ru.weldalix.metainfo.shared.Constants.LINK_ATTRIBUTE_TYPES;
import static ru.weldalix.metainfo.shared.filters.AttributeFilters.computable;
import static ru.weldalix.metainfo.shared.filters.AttributeFilters.inTypeCodes;
import static ru.weldalix.metainfo.shared.filters.AttributeFilters.referTo;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.reset;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.resetAsync;
import static ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils.toMapValue;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import ru.weldalix.core.client.FormPropertiesCreator;
import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.utils.RegistrationContainer;
import ru.weldalix.core.client.validation.NotEmptyValidator;
import ru.weldalix.core.client.validation.Processor;
import ru.weldalix.core.client.widgets.FormCss;
import ru.weldalix.core.client.widgets.HasProperties.Property;
import ru.weldalix.core.client.widgets.WidgetResources;
import ru.weldalix.core.client.widgets.id.DebugIdBuilder;
import ru.weldalix.core.client.widgets.properties.BooleanCheckBoxProperty;
import ru.weldalix.core.client.widgets.properties.LabelProperty;
import ru.weldalix.core.client.widgets.properties.ListBoxWithEmptyOptProperty;
import ru.weldalix.core.client.widgets.properties.MultiSelectBoxProperty;
import ru.weldalix.metainfo.client.AdminMetainfoServiceAsync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeGroup;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;
import ru.weldalix.metainfo.shared.filters.MetaClassFilters;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils;
import ru.weldalix.workload.client.common.StateColorPrs;
import ru.weldalix.workload.client.common.WorkloadMessages;
import ru.weldalix.workload.shared.utils.GanttUtils;

public class WorkPropertiesCreator extends FormPropertiesCreator implements GanttContentPropertiesCreator
{
	/**
	 * Static and shared by every instance; bindLabel uses it to style the label caption as a block
	 * heading.
	 */
	private static FormCss formStyle = WidgetResources.INSTANCE.form();
	@Inject
	private Processor validation;
	@Inject
	private NotEmptyValidator notEmptyValidator;
	@Inject
	private AdminMetainfoServiceAsync metainfoService;
	@Inject
	private GanttCreatorUtils creatorUtils;
	@Inject
	private WorkloadMessages wmessages;

	@Inject
	private LabelProperty label;
	@Inject
	private BooleanCheckBoxProperty workLinkedWithCurrentObject;
	@Inject
	private ListBoxWithEmptyOptProperty workLinkedAttribute;
	@Inject
	private ListBoxWithEmptyOptProperty workMetaClass;
	@Inject
	private MultiSelectBoxProperty workMetaClasses;
	@Inject
	private ListBoxWithEmptyOptProperty resource;
	@Inject
	private ListBoxWithEmptyOptProperty startDate;
	@Inject
	private ListBoxWithEmptyOptProperty endDate;
	@Inject
	private ListBoxWithEmptyOptProperty deadline;
	@Inject
	private ListBoxWithEmptyOptProperty previousWork;
	@Inject
	private ListBoxWithEmptyOptProperty attributeGroup;
	@Inject
	private ListBoxWithEmptyOptProperty stateColorPrs;

	protected UIContext context;
	protected GanttContent content;
	/**
	 * Set only by callbackTargetClass once the server answers; until then, or when no work class
	 * can be resolved, it stays null and the refresh methods offer no class-dependent options.
	 */
	private MetaClass targetWorkClass;
	/**
	 * Descendants of the work class that are not classes themselves, filled in calcCase and used
	 * as the option list of workMetaClasses.
	 */
	private List<MetaClassLite> targetWorkCases;
	/**
	 * LCA - lowest common ancestor
	 */
	private MetaClass targetWorkLCA;

	/**
	 * Maps each bound field to its Properties entry so that clearAfter can find the modified field
	 * and clear the fields ordered after it; a field missing from this map is never cleared that
	 * way.
	 */
	private Map<Property<?>, Properties> props = newHashMap();
	/**
	 * Holds every change-handler registration so that removeProperties can detach them all
	 * together.
	 */
	private RegistrationContainer handlers = new RegistrationContainer();

	public void afterAddProperties(PropertyDialogDisplay display)
	{
	}

	/**
	 * The call order here is the order in which the fields are added to the form. The date lists
	 * are bound start, end, deadline, and each refresh reads the other date fields' current
	 * values.
	 */
	public void bindProperties()
	{
		bindLabel();
		bindLinkedWithCurrentObject();
		bindLinkedAttribute();
		bindWorkMetaClass();
		bindWorkMetaClasses();
		bindResource();
		bindStartDate();
		bindEndDate();
		bindDeadline();
		bindPreviousWork();
		bindAttributeGroup();
		bindStateColorPrs();
		ensureDebugId();
	}

	@Override
	public Properties clearAfter(IsWidget modifiedField, final Properties after)
	{
		// Finds the Properties entry whose field's value widget is modifiedField; if no bound
		// field matches, the given after value is used instead.
		final Properties field = make(props.keySet()) //
				.filter(compose(equalTo(modifiedField), TO_VALUE_WIDGET)) //
				.map(toMapValue(props)) //
				.getOnlyElement(after);
		// Clears every bound field whose Properties entry passes GanttCreatorUtils.after for the
		// entry found above, then returns that entry to the caller.
		make(filterValues(props, GanttCreatorUtils.after(field)).keySet()) //
				.each(GanttCreatorUtils.clear());
		return field;
	}

	@Override
	public void fillContent(GanttContent content)
	{
		Boolean linked = workLinkedWithCurrentObject.getValue();
		content.getWorkParams().setLinkedWithCurrentObject(linked);
		// The linked attribute is stored only while the linked flag is set; unchecking the box
		// saves null even if the list still shows a selection.
		content.getWorkParams().setLinkedAttribute(linked ? workLinkedAttribute.getValue() : null);
		content.getWorkParams().setWorkMetaClass(ClassFqn.parseNullSafe(workMetaClass.getValue()));
		// The multi-select yields strings; each one is converted back to a ClassFqn before being
		// stored.
		content.getWorkParams().setWorkMetaClasses( //
				make(workMetaClasses.getValue()) //
						.map(FROM_STRING_CONVERTER).toList());
		content.getWorkParams().setResource(resource.getValue());
		content.getWorkParams().setStartDate(startDate.getValue());
		content.getWorkParams().setEndDate(endDate.getValue());
		content.getWorkParams().setDeadline(deadline.getValue());
		content.getWorkParams().setPreviousWork(previousWork.getValue());
		content.getWorkParams().setAttributeGroup(attributeGroup.getValue());
		content.getWorkParams().setStateColorPrs(stateColorPrs.getValue());
	}

	@Override
	public void init(GanttContent content, UIContext context)
	{
		// Both fields are read by every bind and refresh method, so they must be set before
		// bindProperties is called.
		this.context = context;
		this.content = content;
		initFields();
	}

	@Override
	public void refresh()
	{
		refreshLinkedWithCurrentObject();
		refreshLinkedAttribute();
		refreshWorkMetaClass();
		refreshWorkMetaClasses();
		refreshResource();
		refreshStartDate();
		refreshEndDate();
		refreshDeadline();
		refreshPreviousWork();
		refreshAttributeGroup();
		refreshStateColorPrs();
	}

	@Override
	public void removeProperties()
	{
		super.removeProperties();
		// Detaches the change handlers after the superclass removes the fields, so no handler
		// keeps updating a form that has been removed.
		handlers.removeAll();
	}

	/**
	 * @return <code>true</code> если валидация прошла успешно
	 */
	@Override
	public boolean validate()
	{
		return validation.validate();
	}

	@SuppressWarnings("deprecation")
	void bindAttributeGroup()
	{
		addWithMarker(attributeGroup);
		// Registers a not-empty check for the group, which validate later runs together with the
		// others.
		add(validation.validate(attributeGroup, notEmptyValidator));
		props.put(attributeGroup, Properties.WorkAttributeGroup);
		attributeGroup.setCaption(wmessages.workAttributeGroup());
		refreshAttributeGroup();
	}

	void bindDeadline()
	{
		add(deadline);
		deadline.setCaption(wmessages.deadline());
		props.put(deadline, Properties.Deadline);
		// The form is copied into the content first because each refresh resets its list and then
		// restores the saved value from the content; without that step a refresh would bring back
		// stale selections.
		registerHandler(deadline.addValueChangeHandler(new ValueChangeHandler<String>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<String> event)
			{
				fillContent(content);
				refreshStartDate();
				refreshEndDate();
			}
		}));
		refreshDeadline();
	}

	@SuppressWarnings("deprecation")
	void bindEndDate()
	{
		addWithMarker(endDate);
		add(validation.validate(endDate, notEmptyValidator));
		props.put(endDate, Properties.EndDate);
		endDate.setCaption(wmessages.endDate());
		// Choosing an end date removes that attribute from the start list and from the deadline
		// list. For example, if the end is set to code "closeDate", neither startDate nor deadline
		// will offer "closeDate" after the refresh.
		registerHandler(endDate.addValueChangeHandler(new ValueChangeHandler<String>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<String> event)
			{
				fillContent(content);
				refreshStartDate();
				refreshDeadline();
			}
		}));
		refreshEndDate();
	}

	void bindLabel()
	{
		add(label);
		label.getCaptionWidget().asWidget().addStyleName(formStyle.formPropertyBlock());
		label.setCaption(wmessages.workProperties());
	}

	@SuppressWarnings("deprecation")
	void bindLinkedAttribute()
	{
		// The field is shown and validated only when the content is linked to the current object,
		// but it is still recorded in props and refreshed. Toggling the checkbox triggers a full
		// refresh, which rebuilds the form with or without it.
		if (content.getWorkParams().isLinkedWithCurrentObject())
		{
			addWithMarker(workLinkedAttribute);
			add(validation.validate(workLinkedAttribute, notEmptyValidator));
		}
		props.put(workLinkedAttribute, Properties.WorkLinkedAttribute);
		workLinkedAttribute.setCaption(wmessages.workLinkedAttribute());
		// A different linked attribute can change the work class resolved in initFields, so the
		// whole form is refreshed.
		registerHandler(workLinkedAttribute.addValueChangeHandler(creatorUtils.fullRefreshHandler(context)));
		refreshLinkedAttribute();
	}

	@SuppressWarnings("deprecation")
	void bindLinkedWithCurrentObject()
	{
		add(workLinkedWithCurrentObject);
		workLinkedWithCurrentObject.setCaption(wmessages.workLinkedWithCurrentObject());
		registerHandler(workLinkedWithCurrentObject.addValueChangeHandler(creatorUtils.fullRefreshHandler(context)));
		props.put(workLinkedWithCurrentObject, Properties.WorkLinkedWithCurrentObject);
		refreshLinkedWithCurrentObject();
	}

	@SuppressWarnings("deprecation")
	void bindPreviousWork()
	{
		add(previousWork);
		previousWork.setCaption(wmessages.previousWork());
		props.put(previousWork, Properties.PreviousWork);
		refreshPreviousWork();
	}

	@SuppressWarnings("deprecation")
	void bindResource()
	{
		addWithMarker(resource);
		add(validation.validate(resource, notEmptyValidator));
		props.put(resource, Properties.Resource);
		registerHandler(resource.addValueChangeHandler(creatorUtils.fullRefreshHandler(context)));
		resource.setCaption(wmessages.resource());
		refreshResource();
	}

	@SuppressWarnings("deprecation")
	void bindStartDate()
	{
		addWithMarker(startDate);
		add(validation.validate(startDate, notEmptyValidator));
		startDate.setCaption(wmessages.startDate());
		props.put(startDate, Properties.StartDate);
		// The start list and end list each exclude the other's current selection, and the deadline
		// list excludes both. Saving first keeps the restored values current.
		registerHandler(startDate.addValueChangeHandler(new ValueChangeHandler<String>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<String> event)
			{
				fillContent(content);
				refreshEndDate();
				refreshDeadline();
			}
		}));
		refreshStartDate();
	}

	@SuppressWarnings("deprecation")
	void bindWorkMetaClass()
	{
		addWithMarker(workMetaClass);
		add(validation.validate(workMetaClass, notEmptyValidator));
		registerHandler(workMetaClass.addValueChangeHandler(creatorUtils.fullRefreshHandler(context)));
		workMetaClass.setCaption(wmessages.workMetaClass());
		props.put(workMetaClass, Properties.WorkMetaClass);
		refreshWorkMetaClass();
	}

	void bindWorkMetaClasses()
	{
		add(workMetaClasses);
		workMetaClasses.setCaption(wmessages.workMetaClasses());
		// Unlike the single work class field, a change in the selected cases triggers only a
		// properties refresh.
		registerHandler(workMetaClasses.addValueChangeHandler(creatorUtils.propertiesRefreshHandler(context)));
		props.put(workMetaClasses, Properties.WorkMetaClasses);
		refreshWorkMetaClasses();
	}

	void bindStateColorPrs()
	{
		// The field is added only when the work class is already known and has a workflow. If
		// callbackTargetClass has not completed when binding runs, the field is left out of the
		// form.
		if (targetWorkClass != null && targetWorkClass.isHasWorkflow())
		{
			add(stateColorPrs);
			stateColorPrs.setCaption(wmessages.stateColorPrs());
			props.put(stateColorPrs, Properties.StateColorPrs);
			refreshStateColorPrs();
		}
	}

	void ensureDebugId()
	{
		DebugIdBuilder.ensureDebugId(workLinkedWithCurrentObject, "workLinkedWithCurrentObject");
		DebugIdBuilder.ensureDebugId(workLinkedAttribute, "workLinkedAttribute");
		DebugIdBuilder.ensureDebugId(workMetaClass, "workMetaClass");
		DebugIdBuilder.ensureDebugId(workMetaClasses, "workMetaClasses");
		DebugIdBuilder.ensureDebugId(resource, "resource");
		DebugIdBuilder.ensureDebugId(startDate, "startDate");
		DebugIdBuilder.ensureDebugId(endDate, "endDate");
		DebugIdBuilder.ensureDebugId(deadline, "deadline");
		DebugIdBuilder.ensureDebugId(previousWork, "previousWork");
		// The attribute group field's debug id is "workAttributeGroup", not the field name.
		DebugIdBuilder.ensureDebugId(attributeGroup, "workAttributeGroup");
		DebugIdBuilder.ensureDebugId(stateColorPrs, "stateColorPrs");
	}

	void initFields()
	{
		String attrCode = content.getWorkParams().getLinkedAttribute();
		ClassFqn metaClass = content.getWorkParams().getWorkMetaClass();
		List<ClassFqn> metaClasses = content.getWorkParams().getWorkMetaClasses();
		// When no work class is set explicitly but a linked attribute is, the work class is
		// derived from that attribute using the current metainfo.
		if (metaClass == null && !isEmptyTrim(attrCode))
		{
			metaClass = GanttCreatorUtils.getRelatedMetaClass(context.getMetainfo(), attrCode);
		}
		if (metaClass != null)
		{
			// The two requests run in parallel: the first fills targetWorkClass, and the second
			// lists descendants and then chains a third request that fills targetWorkLCA. When no
			// class can be resolved, none of them is sent and all three fields stay unset.
			metainfoService.getFullMetaInfo(singletonList(metaClass), callbackTargetClass());
			metainfoService.getDescendantClasses(metaClass, true, calcCase(metaClass, metaClasses));
		}
	}

	private Collection<AttributeGroup> attributeGroups()
	{
		// Attributes for the date, resource and previous-work lists come from the lowest common
		// ancestor, so they are shared by all the selected cases. The result is empty until that
		// class has loaded.
		if (targetWorkLCA != null)
		{
			return ORDER.sortedCopy(targetWorkLCA.getAttributeGroups());
		}
		return Collections.emptyList();
	}

	private Collection<Attribute> attributes()
	{
		if (targetWorkLCA != null)
		{
			return ORDER.sortedCopy(targetWorkLCA.getAttributes());
		}
		return Collections.emptyList();
	}

	private BasicCallback<List<MetaClassLite>> calcCase(final ClassFqn metaClass, final List<ClassFqn> metaClasses)
	{
		return new BasicCallback<List<MetaClassLite>>(context.getReadyState())
		{
			@Override
			protected void handleSuccess(List<MetaClassLite> value)
			{
				// Keeps only the cases by dropping entries that are classes.
				targetWorkCases = make(value) //
						.filter(MetaClassFilters.not(MetaClassFilters.isClass())).toList();
				// GanttUtils.calcParentFqn combines the work class, the selected cases and the
				// descendants into one class, and that class's full metainfo becomes
				// targetWorkLCA.
				metainfoService.getFullMetaInfo(singletonList(GanttUtils.calcParentFqn(metaClass, metaClasses, value)),
						callbackTargetWorkLCA());
			}
		};
	}

	private BasicCallback<List<MetaClass>> callbackTargetClass()
	{
		return new BasicCallback<List<MetaClass>>(context.getReadyState())
		{
			@Override
			protected void handleSuccess(List<MetaClass> value)
			{
				// Takes the single class returned for the one requested fqn.
				targetWorkClass = make(value).getOnlyElement();
			}
		};
	}

	private BasicCallback<List<MetaClass>> callbackTargetWorkLCA()
	{
		return new BasicCallback<List<MetaClass>>(context.getReadyState())
		{
			@Override
			protected void handleSuccess(List<MetaClass> value)
			{
				targetWorkLCA = make(value).getOnlyElement();
			}
		};
	}

	private void refreshAttributeGroup()
	{
		reset(attributeGroup);
		// Every refresh follows the same pattern: clear the list, refill it, and reselect the
		// saved value with events suppressed (false) so the change handlers do not fire again.
		make(attributeGroups()).each(creatorUtils.fillSelectAttributeGroup(attributeGroup));
		attributeGroup.setValue(content.getWorkParams().getAttributeGroup(), false);
	}

	private void refreshDeadline()
	{
		reset(deadline);
		// Deadline options are date/time attributes that are not computable and are not currently
		// chosen as start or end date. For example, with start "openDate" and end "closeDate",
		// only the remaining non-computable date attributes are offered.
		make(attributes()) //
				.filter( //
						Predicates.and( //
								inTypeCodes(DATE_TIME_TYPES), //
								compose( //
										not(Predicates.or( //
												equalTo(startDate.getValue()), //
												equalTo(endDate.getValue()) //
										)), //
										CODE_EXTRACTOR //
								), //
								not(computable()) //
						) //
				) //
				.each(creatorUtils.fillSelectAttribute(deadline));
		deadline.setValue(content.getWorkParams().getDeadline(), false);
	}

	private void refreshEndDate()
	{
		reset(endDate);
		// End options are date/time attributes other than the current start selection; computable
		// attributes are not excluded here.
		make(attributes()) //
				.filter( //
						Predicates.and( //
								inTypeCodes(DATE_TIME_TYPES), //
								compose(not(equalTo(startDate.getValue())), CODE_EXTRACTOR) //
						) //
				) //
				.each(creatorUtils.fillSelectAttribute(endDate));
		endDate.setValue(content.getWorkParams().getEndDate(), false);
	}

	private void refreshLinkedAttribute()
	{
		reset(workLinkedAttribute);
		// This list uses attributes from the context via GanttCreatorUtils.sortedAttributes, not
		// the work class. It keeps only non-computable attributes of type "boLinks" or
		// "backBOLinks".
		make(GanttCreatorUtils.sortedAttributes(context)) //
				.filter( //
						Predicates.and( //
								inTypeCodes(ImmutableSet.of("boLinks", "backBOLinks")), //
								not(computable()) //
						) //
				) //
				.each(creatorUtils.fillSelectAttribute(workLinkedAttribute));
		workLinkedAttribute.setValue(content.getWorkParams().getLinkedAttribute(), false);
	}

	private void refreshLinkedWithCurrentObject()
	{
		workLinkedWithCurrentObject.setValue(content.getWorkParams().isLinkedWithCurrentObject());
	}

	private void refreshPreviousWork()
	{
		Predicate<Attribute> someClass;
		// With no work class known, the always-false predicate leaves the previous-work list
		// empty.
		if (targetWorkClass == null)
		{
			someClass = Predicates.<Attribute> alwaysFalse();
		}
		else
		{
			// Otherwise only link attributes that refer to the work class qualify, which makes the
			// previous work another work of the same class.
			someClass = referTo(isSomeClass(targetWorkClass.getFqn()));
		}

		reset(previousWork);
		make(attributes()) //
				.filter( //
						Predicates.and( //
								Predicates.and( //
										inTypeCodes(LINK_ATTRIBUTE_TYPES), //
										someClass //
								), //
								not(computable()) //
						) //
				) //
				.each(creatorUtils.fillSelectAttribute(previousWork));
		previousWork.setValue(content.getWorkParams().getPreviousWork(), false);
	}

	private void refreshStateColorPrs()
	{
		reset(stateColorPrs);
		// All StateColorPrs values are offered regardless of the work class.
		make(StateColorPrs.values()) //
				.each(creatorUtils.fillStateColorPrs(stateColorPrs));
		stateColorPrs.setValue(content.getWorkParams().getStateColorPrs(), false);
	}

	private void refreshResource()
	{
		reset(resource);
		// A resource must be a non-computable attribute of type "object".
		make(attributes()) //
				.filter( //
						Predicates.and( //
								inTypeCodes(ImmutableSet.of("object")), //
								not(computable()) //
						) //
				) //
				.each(creatorUtils.fillSelectAttribute(resource));
		resource.setValue(content.getWorkParams().getResource(), false);
	}

	private void refreshStartDate()
	{
		reset(startDate);
		make(attributes()) //
				.filter( //
						Predicates.and( //
								inTypeCodes(DATE_TIME_TYPES), //
								compose(not(equalTo(endDate.getValue())), CODE_EXTRACTOR) //
						) //
				) //
				.each(creatorUtils.fillSelectAttribute(startDate));
		startDate.setValue(content.getWorkParams().getStartDate(), false);
	}

	private void refreshWorkMetaClass()
	{
		// The callback fills the list and then selects a value through workMetaClassSetValue;
		// resetAsync wraps it for the same field.
		AsyncCallback<List<MetaClassLite>> callback = creatorUtils.callbackMetaClasses(
				creatorUtils.fillSelectMetaClass(workMetaClass), workMetaClassSetValue(), context.getReadyState());
		callback = resetAsync(workMetaClass, callback);
		// When the content is linked, the class is fixed: the field is disabled and filled right
		// away with only the resolved work class, or with nothing while it is unknown. Otherwise
		// the non-system classes are loaded from the server.
		if (content.getWorkParams().isLinkedWithCurrentObject())
		{
			workMetaClass.setDisable();
			List<MetaClassLite> list = targetWorkClass != null ? singletonList(targetWorkClass) : emptyList();
			callback.onSuccess(list);
		}
		else
		{
			metainfoService.getNotSystemClasses(callback);
		}
	}

	private void refreshWorkMetaClasses()
	{
		// The widget is cleared in every case, but it is refilled from targetWorkCases only when
		// the work class is known.
		workMetaClasses.getValueWidget().clear();
		if (targetWorkClass != null)
		{
			creatorUtils.callbackMetaClasses(creatorUtils.fillSelectMetaClass(workMetaClasses),
					workMetaClassesSetValue(), context.getReadyState()).onSuccess(targetWorkCases);
		}
	}

	private void registerHandler(HandlerRegistration handlerRegistration)
	{
		handlers.registerHandler(handlerRegistration);
	}

	private Function<List<MetaClassLite>, Void> workMetaClassesSetValue()
	{
		return new Function<List<MetaClassLite>, Void>()
		{
			@Override
			@Nullable
			public Void apply(@Nullable List<MetaClassLite> input)
			{
				// Reselects the saved cases, converted back to strings, without firing a change
				// event.
				workMetaClasses.setValue(make(content.getWorkParams().getWorkMetaClasses()) //
						.map(TO_STRING_CONVERTER).toCollection(), false);
				return null;
			}
		};
	}

	private Function<List<MetaClassLite>, Void> workMetaClassSetValue()
	{
		return new Function<List<MetaClassLite>, Void>()
		{
			@Nullable
			@Override
			public Void apply(@Nullable List<MetaClassLite> input)
			{
				// The selection comes from the resolved targetWorkClass, not directly from the
				// content. If that class is still null, nothing is selected.
				if (targetWorkClass != null)
				{
					workMetaClass.setValue(targetWorkClass.getFqn().toString(), false);
				}
				return null;
			}
		};
	}
}
