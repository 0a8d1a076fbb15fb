/*
 * Registers the Gantt toolbar's buttons and tools at startup through two @Inject methods that GIN
 * calls when it creates the eager singleton. The first method injects the workload stylesheet and
 * maps each Gantt button id to CSS classes in the button factory. The second registers toolbar
 * tools for GanttContent, using those same ids as action codes so each tool is drawn with its
 * matching button. Tools fall into three groups: date navigation, scale/zoom, and add/refresh.
 */
package ru.weldalix.workload.client.common;

import javax.inject.Inject;

import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.core.client.content.toolbar.SimpleActionToolFactory;
import ru.weldalix.core.client.content.toolbar.ToolRegistry;
import ru.weldalix.core.client.content.toolbar.ToolRegistryImpl;
import ru.weldalix.core.client.content.toolbar.display.factories.ButtonFactory;
import ru.weldalix.core.client.content.toolbar.display.factories.ButtonFactoryInitializer;
import ru.weldalix.core.client.css.ButtonsCss;
import ru.weldalix.core.client.widgets.WidgetResources;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.ScaleSelectTool;
import ru.weldalix.metainfo.shared.ui.StartDateSelectTool;
import ru.weldalix.metainfo.shared.ui.Tool;

/**
 * Начальная инициализация google gwt для модуля workload
 * 
 */
public class WorkloadCommonInitializer
{
  /**
  * Регистрация кнопок
  * @param buttonFactory фабрика кнопок
  * @param resources ресурсы модуля workload
  * @param widgetResources ресурсы виджетов
  * @param initializer Инициализатор фабрики кнопок
  */
  @Inject
  public void initButtonFactory(ButtonFactory buttonFactory,
                                final WorkloadResources resources,
                                final WidgetResources widgetResources,
                                ButtonFactoryInitializer initializer)
  {
    // The stylesheet must be injected before its class names are handed out, or the gantt-button
    // rule is absent from the page.
    WorkloadCss workload = resources.workload();
    workload.ensureInjected();
    ButtonsCss btns = widgetResources.buttons();

    // Each registration maps a button id to a widget type and CSS classes; refresh and add use
    // only the shared widget button classes.
    buttonFactory.register("ganttRefresh", "button", new String[]{btns.refreshBtn()});
    buttonFactory.register("ganttAddWork", "button", new String[]{btns.addBtn()});
    // Zoom and date-navigation buttons get two classes: the workload gantt-button class plus the
    // icon class from the shared button styles.
    buttonFactory.register("ganttZoomIn", "button", new String[]{workload.ganttButton(),btns.zoomIn()});
    buttonFactory.register("ganttZoomOut", "button",  new String[]{workload.ganttButton(),btns.zoomOut()});
    buttonFactory.register("ganttDateForward", "button",  new String[]{workload.ganttButton(),btns.dateForward()});
    buttonFactory.register("ganttDateBackward", "button",  new String[]{workload.ganttButton(),btns.dateBackward()});
    buttonFactory.register("ganttDateFastForward", "button",  new String[]{workload.ganttButton(),btns.dateFastForward()});
    buttonFactory.register("ganttDateFastBackward", "button", new String[]{workload.ganttButton(),btns.dateFastBackward()});
  }

  @Inject
  public void initToolInfo(ToolRegistryImpl toolRegistry, final WorkloadMessages wmessages, final CommonMessages cmessages)
  {
    // Each tool is keyed by its localized title and applies only to GanttContent; the last
    // argument is its group, so 1 is date navigation, 2 is zoom/scale and 3 is add/refresh. The
    // action code, for example ganttDateFastBackward, must equal an id registered in
    // initButtonFactory.
    toolRegistry.register(wmessages.dateFastBackward(), new SimpleActionToolFactory("ganttDateFastBackward", wmessages.dateFastBackward(), "default", wmessages.dateFastBackward()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 1);
    toolRegistry.register(wmessages.dateBackward(), new SimpleActionToolFactory("ganttDateBackward", wmessages.dateBackward(), "default", wmessages.dateBackward()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 1);
    // The start-date selector has no button action; its factory creates a fresh
    // StartDateSelectTool each call. The call order puts it between the backward and forward
    // tools.
    toolRegistry.register(wmessages.startDate(), new ToolRegistry.ToolFactory()
    {

      @Override
      public Tool create()
      {
        return new StartDateSelectTool();
      }
    }, new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 1);
    
    toolRegistry.register(wmessages.dateForward(), new SimpleActionToolFactory("ganttDateForward", wmessages.dateForward(), "default", wmessages.dateForward()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 1);
    toolRegistry.register(wmessages.dateFastForward(), new SimpleActionToolFactory("ganttDateFastForward", wmessages.dateFastForward(), "default", wmessages.dateFastForward()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 1);
           
    // Group 2 is registered in the order zoom out, scale selector, zoom in.
    toolRegistry.register(wmessages.zoomOut(), new SimpleActionToolFactory("ganttZoomOut", wmessages.zoomOut(), "default", wmessages.zoomOut()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 2);
    
    // Keyed by the scaleTime title; each call to create returns a new ScaleSelectTool.
    toolRegistry.register(wmessages.scaleTime(), new ToolRegistry.ToolFactory()
    {

      @Override
      public Tool create()
      {
        return new ScaleSelectTool();
      }
    }, new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 2);
    
    toolRegistry.register(wmessages.zoomIn(), new SimpleActionToolFactory("ganttZoomIn", wmessages.zoomIn(), "default", wmessages.zoomIn()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 2);
    
    // Add is the only tool here not marked non-blockable, so it keeps the factory's default
    // blocking behaviour. Its titles come from the shared CommonMessages.
    toolRegistry.register(cmessages.add(), new SimpleActionToolFactory("ganttAddWork", cmessages.add(), "default", cmessages.add()), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 3);
    toolRegistry.register(cmessages.refresh(), new SimpleActionToolFactory("ganttRefresh", cmessages.refresh(), "default", cmessages.refresh()).setBlockable(false), new ToolRegistry.Criteria(new Class[]{GanttContent.class}), 3);
  }
}
