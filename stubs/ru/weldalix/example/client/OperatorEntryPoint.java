/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the operator page: the card of an example object.
 */
package ru.weldalix.example.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.core.shared.utils.ReadyState;
import ru.weldalix.dynaform.client.DefaultDynaContext;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.example.shared.GetCardAction;
import ru.weldalix.example.shared.GetCardResult;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Страница оператора: запускает модуль workload и показывает карточку объекта (токен истории uuid:UUID или параметр
 * uuid, по умолчанию - проект примера) с контентами формы его класса, как это делает платформа
 */
public class OperatorEntryPoint implements EntryPoint
{
    private final OperatorGinjector injector = GWT.create(OperatorGinjector.class);
    private final List<ContentPresenter<?, ?>> presenters = new ArrayList<ContentPresenter<?, ?>>();

    public OperatorEntryPoint()
    {
        injector.securityHelper().setCurrentUser(new SimpleDtObject("employee$1", "Оператор"));
    }

    /**
     * Уход с карточки: ее контенты отвязываются
     */
    public void closeCard()
    {
        for (ContentPresenter<?, ?> presenter : presenters)
        {
            presenter.unbind();
        }
        presenters.clear();
    }

    public OperatorGinjector getInjector()
    {
        return injector;
    }

    /**
     * Карточка объекта uuid (null - проекта примера) в панели card
     */
    public void showCard(String uuid, final FlowPanel card)
    {
        injector.dispatch().execute(new GetCardAction(uuid), new BasicCallback<GetCardResult>()
        {
            @Override
            protected void handleSuccess(GetCardResult result)
            {
                for (MetaClass metaClass : result.getMetaClasses())
                {
                    injector.metainfo().put(metaClass);
                }
                card.add(new Label(result.getObject().getTitle()));
                DefaultDynaContext context = new DefaultDynaContext(null, injector.metainfo().getMetaClass(result
                        .getObject().getMetaClass()), result.getObject(), injector.eventBus());
                for (Content content : result.getContents())
                {
                    for (Map.Entry<String, Boolean> permission : result.getPermissions().entrySet())
                    {
                        String prefix = content.getUuid() + ":";
                        if (permission.getKey().startsWith(prefix))
                        {
                            context.setPermission(content, permission.getKey().substring(prefix.length()), permission
                                    .getValue());
                        }
                    }
                    injector.contentFactory().build(content, context,
                            new BasicCallback<ContentPresenter<Content, DynaContext>>()
                            {
                                @Override
                                protected void handleSuccess(ContentPresenter<Content, DynaContext> presenter)
                                {
                                    presenters.add(presenter);
                                    card.add(presenter.getDisplay());
                                }
                            });
                }
            }
        });
    }

    /**
     * Переход по ссылке на карточку (токен истории uuid:UUID): прежняя карточка в панели card закрывается, показывается
     * карточка объекта (без токена - объекта из параметра uuid)
     */
    public HandlerRegistration followHistory(final FlowPanel card)
    {
        return History.addValueChangeHandler(new ValueChangeHandler<String>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                closeCard();
                card.clear();
                showCard(event.getValue().startsWith("uuid:") ? event.getValue().substring("uuid:".length())
                        : Window.Location.getParameter("uuid"), card);
            }
        });
    }

    @Override
    public void onModuleLoad()
    {
        injector.workloadOperatorModule().init(new ReadyState());
        FlowPanel card = new FlowPanel();
        RootPanel.get().add(card);
        followHistory(card);
        History.fireCurrentHistoryState();
    }
}
