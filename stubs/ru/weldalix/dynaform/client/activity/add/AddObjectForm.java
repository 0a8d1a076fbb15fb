/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.activity.add;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.place.shared.PlaceChangeEvent;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.common.Dialog;
import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.events.EditObjectEvent;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.utils.FormPlaceParameter;
import ru.weldalix.core.shared.criteria.DtoCriteria;
import ru.weldalix.core.shared.dispatch.AddObjectAction;
import ru.weldalix.core.shared.dispatch.GetDtObjectListResponse;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.filters.Filters;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;

/**
 * Форма добавления объекта, открываемая переходом на AddPlace: тип (выбран, если он единственный или задан по
 * умолчанию), название, даты и ссылки типа, кроме заполненных параметрами формы. Сохранение добавляет объект и
 * сообщает о нем событием EditObjectEvent (карточка, на которую возвращается пользователь, обновляется).
 */
public class AddObjectForm implements PlaceChangeEvent.Handler
{
    private static final DateTimeFormat FORMAT = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm");

    private final EventBus eventBus;
    @Inject
    private DispatchAsync dispatch;
    @Inject
    private MetainfoServiceSync metainfo;
    @Inject
    private ObjectService objectService;

    @Inject
    public AddObjectForm(EventBus eventBus)
    {
        this.eventBus = eventBus;
        eventBus.addHandler(PlaceChangeEvent.TYPE, this);
    }

    @Override
    public void onPlaceChange(PlaceChangeEvent event)
    {
        if (event.getNewPlace() instanceof AddPlace)
        {
            open((AddPlace)event.getNewPlace());
        }
    }

    private void field(FlowPanel panel, String title, Widget input, String code)
    {
        panel.add(new Label(title));
        input.ensureDebugId("addForm-" + code);
        panel.add(input);
    }

    /**
     * Список объектов класса fqn (ссылка на объект) по названиям; выбран объект с UUID selected (форма редактирования)
     */
    public static ListBox objects(ObjectService objectService, ClassFqn fqn, final String selected)
    {
        final ListBox list = new ListBox();
        list.addItem("", "");
        DtoCriteria criteria = new DtoCriteria(fqn);
        criteria.setFilters(Collections.singletonList(Filters.eq("removed", false)));
        objectService.getDtObjectListResponse(criteria, new BasicCallback<GetDtObjectListResponse>()
        {
            @Override
            protected void handleSuccess(GetDtObjectListResponse result)
            {
                for (DtObject object : result.getObjects())
                {
                    list.addItem(object.getTitle(), object.getUUID());
                    if (object.getUUID().equals(selected))
                    {
                        list.setSelectedIndex(list.getItemCount() - 1);
                    }
                }
            }
        });
        return list;
    }

    private void open(final AddPlace place)
    {
        final Dialog dialog = new Dialog("Добавление объекта");
        FlowPanel panel = new FlowPanel();
        final ListBox cases = new ListBox();
        for (ClassFqn fqn : place.getFqns())
        {
            cases.addItem(metainfo.getMetaClass(fqn).getTitle(), fqn.toString());
        }
        cases.setSelectedIndex(place.getFqns().indexOf(place.getDefaultFqn()));
        field(panel, "Тип", cases, "case");
        Set<String> given = new HashSet<String>();
        for (FormPlaceParameter parameter : place.getFormParameters())
        {
            given.add(parameter.getAttribute());
        }
        final Map<Attribute, Widget> fields = new LinkedHashMap<Attribute, Widget>();
        for (Attribute attribute : metainfo.getMetaClass(place.getDefaultFqn()).getAttributes())
        {
            String type = attribute.getType().getCode();
            if (!given.contains(attribute.getCode())
                && ("title".equals(attribute.getCode()) || type.startsWith("date") || "object".equals(type)))
            {
                Widget input = "object".equals(type) ? objects(objectService, attribute.getType()
                        .getRelatedMetaClass(), null) : new TextBox();
                fields.put(attribute, input);
                field(panel, attribute.getTitle(), input, attribute.getCode());
            }
        }
        Button save = new Button("Сохранить", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                save(place, cases, fields, dialog);
            }
        });
        save.ensureDebugId("addForm-save");
        panel.add(save);
        panel.add(new Button("Отмена", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                dialog.hide();
            }
        }));
        dialog.setWidget(panel);
        dialog.ensureDebugId("addForm");
        dialog.center();
    }

    private void save(AddPlace place, ListBox cases, Map<Attribute, Widget> fields, final Dialog dialog)
    {
        if (cases.getSelectedIndex() < 0)
        {
            Dialogs.showError("Выберите тип");
            return;
        }
        MapProperties properties = new MapProperties();
        for (FormPlaceParameter parameter : place.getFormParameters())
        {
            properties.setProperty(parameter.getAttribute(), parameter.getValue());
        }
        for (Map.Entry<Attribute, Widget> field : fields.entrySet())
        {
            String text = field.getValue() instanceof ListBox ? ((ListBox)field.getValue()).getSelectedValue()
                    : ((TextBox)field.getValue()).getText().trim();
            if (text == null || text.isEmpty())
            {
                continue;
            }
            try
            {
                properties.setProperty(field.getKey().getCode(), field.getKey().getType().getCode().startsWith(
                        "date") ? FORMAT.parse(text) : text);
            }
            catch (IllegalArgumentException e)
            {
                Dialogs.showError("Дата \"" + text + "\" не в формате " + FORMAT.getPattern());
                return;
            }
        }
        dispatch.execute(new AddObjectAction(ClassFqn.parse(cases.getSelectedValue()), properties),
                new BasicCallback<SimpleResult<ArrayList<DtObject>>>()
                {
                    @Override
                    protected void handleSuccess(SimpleResult<ArrayList<DtObject>> result)
                    {
                        dialog.hide();
                        eventBus.fireEvent(new EditObjectEvent(result.get()));
                    }
                });
    }
}
