/*
 * Drives a Gantt chart content. Init builds the settings (scale, a start date aligned from the
 * current time, the timezone offset, then the session storage's override) and wraps them in a
 * Gantt context that the actions share. On bind it wires the display's handlers to those actions,
 * builds the toolbar as a child presenter, loads data and starts a 500 ms timer that reloads when
 * the widget width changes. A refresh request saves the settings, then schedules a deferred
 * command. Only the newest command loads, and a DAO answer is shown only if its settings still
 * equal the current ones.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import com.google.common.base.Functions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.commons.shared.utils.StringUtilities;
import ru.weldalix.core.client.common.TimeZoneRegistry;
import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.core.client.content.RefreshContentEvent;
import ru.weldalix.core.client.content.toolbar.ToolBarUtils;
import ru.weldalix.core.client.events.EditObjectEvent;
import ru.weldalix.core.client.events.EditObjectEventHandler;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.DynaformContentFactory;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.MetainfoUtils;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.ToolPanel;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.client.operator.content.gantt.actions.GanttContentActions;
import ru.weldalix.workload.client.operator.content.gantt.settings.GanttSettingsSessionStorage;
import ru.weldalix.workload.client.operator.content.gantt.task.GanttDao;
import ru.weldalix.workload.client.operator.content.gantt.task.GetGanttTasksResponse;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Представитель для диаграммы Ганта
 */
public class GanttContentPresenter extends AbstractContentPresenter<GanttContentDisplay, GanttContent, DynaContext>
        implements GanttContentController, EditObjectEventHandler
{
    /**
     * Polls the widget width, because a width change alters the visible finish date computed in
     * refreshDataInt.
     */
    private class ResizeDisplayTimer extends Timer
    {
        private static final int CHECK_RESIZE_INTERVAL = 500;

        @Override
        public void run()
        {
            // lastRefreshWidth starts at 0, so a tick before the first load sees a difference for
            // any widget wider than 0 pixels and requests a refresh.
            if( lastRefreshWidth != display.asWidget().getOffsetWidth() )
            {
                refreshData();
            }
        }
    }

    /**
     * Started in onBind and cancelled in onUnbind.
     */
    private ResizeDisplayTimer resizeDisplayTimer = new ResizeDisplayTimer();
    /**
     * Offset width in pixels recorded by the last refreshDataInt, and 0 until the first load.
     */
    private int lastRefreshWidth = 0;

    @Inject
    private GanttDao dao;
    @Inject
    private ToolBarUtils toolBarUtils;
    @Inject
    private MetainfoUtils metainfoUtils;
    @Inject
    private DynaformContentFactory contentFactory;
    @Inject
    private GanttContentActions actions;

    @Inject
    private GanttSettingsSessionStorage settingsStorage;

    /**
     * Holds the most recently scheduled refresh. Each earlier command sees that it has been
     * replaced and does nothing.
     */
    private Scheduler.ScheduledCommand refreshDataCommand;
    
    @Inject
    DateIntervalHelper dateIntervalHelper;

    @Inject
    DateUtil dateUtil;

    @Inject
    TimeZoneRegistry timeZoneRegistry;
    
    @Inject
    public GanttContentPresenter(GanttContentDisplay display, EventBus eventBus)
    {
        super(display, eventBus, "GanttContent");
    }

    /**
     * Order matters: settings come first, then the context built on them, then the actions that
     * receive that context. The display gets its start date and scale before the base class is
     * initialised.
     */
    @Override
    public void init(GanttContent content, DynaContext context)
    {
        // Настройки диаграммы Ганта
        GanttContentSettings settings = createSettings(content, context);
        // Контекст диаграммы Ганта
        GanttContentContext ganttContext = new GanttContentContextImpl(context, eventBus, settings, this);
        // Инициализируем действия
        actions.init(content, ganttContext);
        this.display.setStartDate(settings.getStartDate());
        this.display.setScale(settings.getScale());
        // Passes the Gantt context on instead of the plain one, because getSettings and
        // refreshDataInt cast this.context to GanttContentContext.
        super.init(content, ganttContext);
    }

    /**
     * The two checks are independent and can both call refreshData. This is harmless, since only
     * the last command scheduled in one turn actually loads.
     */
    @Override
    public void onObjectEdited(EditObjectEvent event)
    {
        WorkParams workParams = content.getWorkParams();

        // The current object is looked up in the settings, which were built from the context
        // object in createSettings.
        if( workParams.isLinkedWithCurrentObject() && // если есть связь с текущим объектом
            event.getDtObjects() != null && //  если редактировался текущий объект
            event.getDtObjects().contains(getSettings().getCurrentObject()) )
        {
            refreshData();
        }

        // An event without its objects names no resource or work to compare.
        if( event.getDtObjects() == null )
        {
            // Without edited objects there are no class ids to compare.
            return;
        }

        // Reduces each edited object to its metaclass id. For example, two edited works of the
        // same class give a set with one id.
        Set<String> classIds = Sets
                .newHashSet(Collections2.transform(event.getDtObjects(),
                        Functions.compose(ClassFqn.ID_EXTRACTOR, IHasMetaInfo.META_CLASS_EXTRACTOR)));

        String resourcesFqn = content.getResourceParams().getResourceMetaClass().getId();
        String worksFqn = workParams.getWorkMetaClass().getId();

        // Reloads when any edited object belongs to the resource class or the work class
        // configured on this content.
        if( classIds.contains(resourcesFqn) || // если рабочттал/ресурс
            classIds.contains(worksFqn) ) // или работа
        {
            // обновляем диаграмму гантта, если отредактировали связанный объект
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshContentEvent event)
    {
        // Обновляем данные во всех представителях.
        if( event.isSuitable(getContent()) )
        {
            refreshData();
        }
    }

    @Override
    public void refreshData()
    {
        // Saves the settings immediately, so the session storage holds the current scale and start
        // date even if the scheduled load is later skipped.
        settingsStorage.saveSettings(getSettings());

        // If refreshData runs three times in one event loop turn, the field ends up holding the
        // third command. The first two find that refreshDataCommand is not themselves and return,
        // so one load happens.
        refreshDataCommand = new Scheduler.ScheduledCommand()
        {
            @Override
            public void execute()
            {
                if( refreshDataCommand == this )
                {
                    refreshDataInt();
                }
            }
        };

        // scheduleFinally runs the command after the current event handling finishes, which
        // gathers the calls made during that handling.
        Scheduler.get().scheduleFinally(refreshDataCommand);
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        // The handler is registered through registerHandler, which ties it to this presenter's
        // binding.
        registerHandler(eventBus.addHandler(EditObjectEvent.getType(), this));
        display.setCaption(metainfoUtils.getLocalizedValue(getContent().getCaption()));
        display.setCaptionVisible(content.isShowCaption(), true);
        display.setExpandHandler(actions.expand());
        display.setEditFormHandler(actions.editForm());
        display.setEditHandler(actions.edit());
        display.setTaskMenuHandler(actions.taskMenu());
        display.setAddPredecessorLinkHandler(actions.addPredecessorLink());
        display.setRemovePredecessorLinkHandler(actions.removePredecessorLink());
        display.setShiftStartGanttViewHandler(actions.shiftStartGanttView());
        display.setGanttContent(content);
        // Builds the toolbar asynchronously. It joins the child presenters only once its callback
        // succeeds.
        bindToolBar();
        // The first load happens before the resize timer starts, so the timer compares against a
        // recorded width.
        refreshData();
        resizeDisplayTimer.scheduleRepeating(ResizeDisplayTimer.CHECK_RESIZE_INTERVAL);
    }

    @Override
    protected void onUnbind()
    {
        super.onUnbind();
        // Stops the polling, so an unbound presenter no longer issues reloads.
        resizeDisplayTimer.cancel();
    }

    /**
     * Подключение панели с кнопками расширения и скролинга.
     */
    private void bindToolBar()
    {
        // The toolbar content is derived from this content and context and then built by the
        // dynaform factory.
        ToolPanel toolPanel = toolBarUtils.create(content, context);
        contentFactory.build(toolPanel, context, new BasicCallback<ContentPresenter<ToolPanel, DynaContext>>(display)
        {
            @Override
            protected void handleSuccess(ContentPresenter<ToolPanel, DynaContext> presenter)
            {
                // Registering the toolbar as a child makes refreshChildPresenters in
                // refreshDataInt reach it.
                registerChildPresenter(presenter);
                display.bindActionBar(presenter.getDisplay());
            }
        });
    }

    /**
     * Создает настройки диаграммы Ганта
     */
    private GanttContentSettings createSettings(GanttContent content, DynaContext context)
    {
        // Получаем текущую дату для расчета интервала
        Date startDate = new Date();
        // The start date is the current time aligned by the helper for the content's scale.
        GanttContentSettings settings = new GanttContentSettings(content, context.getObject()).
                setScale(content.getScale()).
                setStartDate(dateIntervalHelper.adjustStartDate(content.getScale(), startDate));
        
        // Date.getTimezoneOffset gives minutes, positive for zones west of UTC, measured at the
        // current instant.
        settings.setTimezoneOffset(new Date().getTimezoneOffset());
        // Runs last, after the defaults above are filled in, just before the settings are handed
        // to the context.
        settingsStorage.overrideSettings(settings);
        return settings;
    }

    private GanttContentSettings getSettings()
    {
        // Valid only once init has passed the Gantt context to the base class.
        return ((GanttContentContext)this.context).getSettings();
    }

    private void refreshDataInt()
    {
        GanttContentSettings settings = getSettings();
        // Shows the start date realigned to the current scale. The start date stored in the
        // settings is read here but not replaced.
        display.setStartDate(dateIntervalHelper.adjustStartDate(settings.getScale(), settings.getStartDate()));
        // The end date comes from what the display can show for this scale, so it depends on the
        // widget width recorded next.
        settings.setEndDate(display.getFinish(settings.getScale()));
        lastRefreshWidth = display.asWidget().getOffsetWidth();

        // Header intervals are computed only when the content has a non-empty service time value.
        if( !StringUtilities.isEmpty(content.getSirviceTime()) )
        {
            List<Pair<Date,Date>> headerIntervals = display.getHeaderIntervals(settings.getStartDate(),settings.getEndDate(), settings.getScale());
            // The cast requires the display to return an ArrayList.
            settings.setHeaderIntervals((ArrayList<Pair<Date, Date>>)headerIntervals);
            // The offset is measured again, since it can differ from the one taken in
            // createSettings.
            settings.setTimezoneOffset(new Date().getTimezoneOffset());
        }
        // Children, such as the toolbar, are refreshed before the task request is sent.
        refreshChildPresenters();
        dao.getDAO((GanttContentContext)this.context, new BasicCallback<GetGanttTasksResponse>(display)
        {
            // Drops stale answers. If the scale is switched twice while the first request is in
            // flight, the first response carries the old settings, fails the equality and is
            // ignored.
            @Override
            protected void handleSuccess(GetGanttTasksResponse response)
            {
                // Т.к. асинхронно
                if( getSettings().equals(response.getSettings()) )
                {
                    // Выставляем текущий интервал
                    display.setScale(response.getSettings().getScale());
                    // Выставляем интервалы выходных дней
                    display.setHolydayIntervals(response.getHolidayIntervals());
                    // Устнавливаем задачи
                    display.setTasks(response.getTasks());
                }
            }
        });
    }

}
