/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the admin page: the form layout of a card class.
 */
package ru.weldalix.example.client.admin;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.utils.ReadyState;
import ru.weldalix.example.shared.GetCardAction;
import ru.weldalix.example.shared.GetCardResult;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfo.shared.ui.Form;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.AddContentPresenter;

/**
 * Страница администратора: запускает модуль workload и показывает раскладку формы карточки класса объекта (параметр
 * uuid, по умолчанию - проекта примера) с ее контентами, как редактор форм платформы; кнопка addContent добавляет
 * контент
 */
public class AdminEntryPoint implements EntryPoint
{
    private final AdminGinjector injector = GWT.create(AdminGinjector.class);
    private UIContext context;

    /**
     * Контекст показанной формы
     */
    public UIContext getContext()
    {
        return context;
    }

    public AdminGinjector getInjector()
    {
        return injector;
    }

    @Override
    public void onModuleLoad()
    {
        injector.workloadAdminModule().init(new ReadyState());
        FlowPanel layout = new FlowPanel();
        RootPanel.get().add(layout);
        showForm(Window.Location.getParameter("uuid"), layout);
    }

    /**
     * Раскладка формы класса объекта uuid (null - проекта примера) в панели layout
     */
    public void showForm(String uuid, final FlowPanel layout)
    {
        injector.dispatch().execute(new GetCardAction(uuid), new BasicCallback<GetCardResult>()
        {
            @Override
            protected void handleSuccess(GetCardResult result)
            {
                MetaClass metaClass = null;
                for (MetaClass candidate : result.getMetaClasses())
                {
                    if (candidate.getFqn().equals(result.getObject().getMetaClass().fqnOfClass()))
                    {
                        metaClass = candidate;
                    }
                }
                Form form = new Form();
                form.getLayout().getContent().addAll(result.getContents());
                context = new UIContext(metaClass, form, UIContext.WINDOW, injector.eventBus());
                final FlowPanel contents = new FlowPanel();
                Button add = new Button("Добавить контент", new ClickHandler()
                {
                    @Override
                    public void onClick(ClickEvent event)
                    {
                        AddContentPresenter presenter = injector.addContentPresenter();
                        presenter.init(context, new BasicCallback<Content>()
                        {
                            @Override
                            protected void handleSuccess(Content content)
                            {
                                contents.add(injector.contentFactory().build(content, context).getDisplay());
                            }
                        });
                        presenter.bind();
                    }
                });
                add.ensureDebugId("addContent");
                layout.add(new Label("Форма карточки класса \"" + metaClass.getTitle() + "\""));
                layout.add(add);
                layout.add(contents);
                for (Content content : form.getLayout().getContent())
                {
                    contents.add(injector.contentFactory().build(content, context).getDisplay());
                }
            }
        });
    }
}
