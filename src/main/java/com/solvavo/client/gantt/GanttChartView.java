package com.solvavo.client.gantt;

import com.allen_sauer.gwt.dnd.client.DragEndEvent;
import com.allen_sauer.gwt.dnd.client.DragHandlerAdapter;
import com.allen_sauer.gwt.dnd.client.DragStartEvent;
import com.allen_sauer.gwt.dnd.client.PickupDragController;
import com.allen_sauer.gwt.dnd.client.VetoDragException;
import com.solvavo.client.gantt.dnd.CircleDragController;
import com.solvavo.client.gantt.dnd.GanttBoundaryPanel;
import com.solvavo.client.gantt.dnd.TaskDropController;
import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.gantt.task.TaskNameWidget;
import com.solvavo.client.gantt.task.TaskNameWidgetFactory;
import com.solvavo.client.gantt.task.TaskWidget;
import com.solvavo.client.geometry.Point;
import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.solvavo.client.resources.GanttResources;
import com.solvavo.client.widget.SVGPath;
import com.solvavo.client.widget.WorkConnector;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * The chart's widgets. A boundary panel holds the scroll panel, which holds the two timescale rows
 * and the task interval panel. In the task interval panel x = 0 is the left edge of the name
 * column and y = 0 the top of the first row: it holds the columns, the name cells, the bars and
 * their marks, and the SVG canvases of the connectors and of their hover zones, which start at the
 * timeline (x = 350).
 */
public class GanttChartView extends Composite implements TaskDisplayView {

	/**
	 * An SVG element that holds the connectors, or their hover zones.
	 */
	private static class Canvas extends ComplexPanel {
		Canvas(int zIndex) {
			setElement(SVGPath.SVG.create("svg"));
			getElement().setAttribute("pointer-events", "none");
			getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
			getElement().getStyle().setOverflow(Style.Overflow.VISIBLE);
			getElement().getStyle().setZIndex(zIndex);
			getElement().getStyle().setLeft(GanttChartPresenter.TASK_NAME_COLUMN_WIDTH, Unit.PX);
			getElement().getStyle().setTop(0, Unit.PX);
		}

		@Override
		public void add(Widget widget) {
			add(widget, getElement());
		}
	}

	/**
	 * Drags the bars. The task drop controller takes the moves and the drop itself; the bar then
	 * goes back to its place until the chart is redrawn with the edited dates.
	 */
	private class TaskDragController extends PickupDragController {
		private String left;
		private String top;

		TaskDragController() {
			super(boundaryPanel, false);
		}

		@Override
		public void dragStart() {
			left = context.draggable.getElement().getStyle().getLeft();
			top = context.draggable.getElement().getStyle().getTop();
			super.dragStart();
		}

		@Override
		public void dragEnd() {
			if (context.vetoException == null && context.dropController == taskDropController) {
				taskDropController.onDrop(context, context.draggable.getParent());
				context.finalDropController = null;
				context.vetoException = new VetoDragException();
			}
			Widget bar = context.draggable;
			super.dragEnd();
			bar.getElement().getStyle().setProperty("left", left);
			bar.getElement().getStyle().setProperty("top", top);
		}
	}

	private final GanttResources.TaskStyle style;
	private final GanttBoundaryPanel boundaryPanel = new GanttBoundaryPanel(this);
	private final ScrollPanel taskScrollPanel = new ScrollPanel();
	private final FlowPanel headerTop = new FlowPanel();
	private final FlowPanel headerBottom = new FlowPanel();
	private final FlowPanel taskIntervalPanel = new FlowPanel();
	private final FlowPanel columnsPanel = new FlowPanel();
	private final Canvas canvas = new Canvas(3);
	/** The connectors' hover zones: above the rows, beneath the bars and link circles, which come after it */
	private final Canvas zones = new Canvas(1);
	private final CellTable<Task> taskTable = new CellTable<Task>();
	private final CellTable<Task> taskTableNames = new CellTable<Task>();
	private final Map<String, TaskWidget> taskWidgets = new LinkedHashMap<String, TaskWidget>();
	private final Map<String, TaskNameWidget> taskNameWidgets = new LinkedHashMap<String, TaskNameWidget>();
	private final TaskDropController taskDropController = new TaskDropController(taskIntervalPanel, this);
	private final TaskDragController taskDragController;
	private final CircleDragController circleDragController;

	@Inject
	private Provider<TaskWidget> taskWidgetProvider;

	@Inject
	private Provider<WorkConnector> connectorProvider;

	@Inject
	private TaskNameWidgetFactory taskNameWidgetFactory;

	@Inject
	private MetainfoServiceSync metainfoServiceSync;

	private GanttChart display;
	private TaskActionController controller;
	private GanttContent ganttContent;
	/** The bar whose link circles are shown */
	private TaskWidget circled;
	/** Right edge of the timescale */
	private int width;
	/** Bottom edge of the rows: each row has one name cell */
	private int height;

	@Inject
	public GanttChartView(GanttResources resources) {
		style = resources.taskStyle();
		style.ensureInjected();

		FlowPanel content = new FlowPanel();
		content.add(headerTop);
		content.add(headerBottom);
		content.add(taskIntervalPanel);
		for (FlowPanel panel : new FlowPanel[] { headerTop, headerBottom, taskIntervalPanel }) {
			panel.getElement().getStyle().setPosition(Style.Position.RELATIVE);
		}
		headerTop.setHeight((GanttChartPresenter.TASK_ROW_HEIGHT + 1) + "px");
		headerBottom.setHeight((GanttChartPresenter.TASK_ROW_HEIGHT + 1) + "px");
		columnsPanel.getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
		columnsPanel.setSize("100%", "100%");
		taskIntervalPanel.add(columnsPanel);
		taskIntervalPanel.add(zones);
		taskIntervalPanel.add(canvas);
		taskScrollPanel.setWidget(content);
		taskScrollPanel.setSize("100%", "100%");
		boundaryPanel.setSize("100%", "100%");
		boundaryPanel.add(taskScrollPanel);
		initWidget(boundaryPanel);

		taskDragController = new TaskDragController();
		taskDragController.setBehaviorMultipleSelection(false);
		taskDragController.registerDropController(taskDropController);
		circleDragController = new CircleDragController(boundaryPanel, this);
		circleDragController.setBehaviorMultipleSelection(false);
		// While a circle is dragged, every work shows its circles to drop it on.
		circleDragController.addDragHandler(new DragHandlerAdapter() {
			@Override
			public void onDragStart(DragStartEvent event) {
				for (TaskWidget widget : taskWidgets.values()) {
					if (!widget.getTask().isResource()) {
						widget.createLeftDragCircle();
						widget.createRightDragCircle();
					}
				}
			}

			@Override
			public void onDragEnd(DragEndEvent event) {
				for (TaskWidget widget : taskWidgets.values()) {
					widget.removeBothDragCircles();
				}
				circled = null;
			}
		});
	}

	@Override
	public void init(GanttChart chart) {
		this.display = chart;
	}

	public GanttChart getDisplay() {
		return display;
	}

	@Override
	public void beforeRenderHeaders() {
		headerTop.clear();
		headerBottom.clear();
		columnsPanel.clear();
		width = 0;
	}

	@Override
	public void afterRenderHeaders() {
		headerTop.getParent().setWidth(width + "px");
		sizeCanvases();
	}

	@Override
	public void beforeRenderTasks() {
		for (int i = taskIntervalPanel.getWidgetCount() - 1; i >= 0; i--) {
			Widget widget = taskIntervalPanel.getWidget(i);
			if (widget != columnsPanel && widget != zones && widget != canvas) {
				widget.removeFromParent();
			}
		}
		zones.clear();
		canvas.clear();
		taskWidgets.clear();
		taskNameWidgets.clear();
		circled = null;
		height = 0;
	}

	@Override
	public void afterRenderTasks() {
		taskIntervalPanel.setHeight(height + "px");
		sizeCanvases();
	}

	/**
	 * The canvases span the timeline and the rows.
	 */
	private void sizeCanvases() {
		for (Canvas each : new Canvas[] { zones, canvas }) {
			each.getElement().setAttribute("width", String.valueOf(Math.max(0, width - GanttChartPresenter.TASK_NAME_COLUMN_WIDTH)));
			each.getElement().setAttribute("height", String.valueOf(height));
		}
	}

	@Override
	public void doScroll(int x, int y) {
		taskScrollPanel.setHorizontalScrollPosition(x);
		taskScrollPanel.setVerticalScrollPosition(y);
	}

	@Override
	public void doTaskSelected(Task task) {
		setSelected(task, true);
	}

	@Override
	public void doTaskDeselected(Task task) {
		setSelected(task, false);
	}

	/**
	 * Highlights the bar; the circles of the bar left before go away.
	 */
	@Override
	public void doTaskEnter(Task task) {
		TaskWidget widget = taskWidgets.get(task.getUID());
		if (widget == null) {
			return;
		}
		widget.addStyleName(style.hover());
		if (circled != null && circled != widget) {
			circled.removeBothDragCircles();
			circled = null;
		}
	}

	/**
	 * The cursor leaving a work's bar shows the bar's link circles.
	 */
	@Override
	public void doTaskExit(Task task) {
		TaskWidget widget = taskWidgets.get(task.getUID());
		if (widget == null) {
			return;
		}
		widget.removeStyleName(style.hover());
		if (!task.isResource() && !task.isConfused()) {
			widget.createLeftDragCircle();
			widget.createRightDragCircle();
			circled = widget;
		}
	}

	@Override
	public int getHorizontalScrollPosition() {
		return taskScrollPanel.getHorizontalScrollPosition();
	}

	@Override
	public int getVerticalScrollPosition() {
		return taskScrollPanel.getVerticalScrollPosition();
	}

	@Override
	public Rectangle getTaskRectangle(String taskUID) {
		TaskWidget widget = taskWidgets.get(taskUID);
		return widget == null ? null : widget.getRectangle();
	}

	@Override
	public Rectangle getTaskConnectorRectangle(String taskUID) {
		TaskWidget widget = taskWidgets.get(taskUID);
		return widget == null ? null : widget.getConnectorRectangle();
	}

	@Override
	public CellTable<Task> getTaskTable() {
		return taskTable;
	}

	@Override
	public CellTable<Task> getTaskTableNames() {
		return taskTableNames;
	}

	@Override
	public void renderTopTimescaleCell(Rectangle bounds, String text, String customCss) {
		Label cell = new Label(text);
		cell.getElement().setAttribute("style", customCss);
		cell.setStyleName(style.timescaleCell());
		setBounds(cell, bounds);
		headerTop.add(cell);
		width = Math.max(width, bounds.getLeft() + bounds.getWidth());
	}

	@Override
	public void renderTopTimescaleCell(Rectangle bounds, String text) {
		renderTopTimescaleCell(bounds, text, "");
	}

	@Override
	public void renderBottomTimescaleCell(Rectangle bounds, String text, boolean holiday) {
		Label cell = new Label(text);
		cell.setStyleName(style.timescaleCell());
		if (holiday) {
			cell.addStyleName(style.holiday());
		}
		setBounds(cell, bounds);
		headerBottom.add(cell);
		width = Math.max(width, bounds.getLeft() + bounds.getWidth());
	}

	/**
	 * The column runs through all rows; the counter goes to its "data-column" attribute.
	 */
	@Override
	public void renderColumn(Rectangle bounds, boolean holiday, String text) {
		SimplePanel column = new SimplePanel();
		column.setStyleName(style.column());
		if (holiday) {
			column.addStyleName(style.holiday());
		}
		column.getElement().setAttribute("data-column", text);
		column.getElement().getStyle().setLeft(bounds.getLeft(), Unit.PX);
		column.getElement().getStyle().setTop(0, Unit.PX);
		column.getElement().getStyle().setWidth(bounds.getWidth(), Unit.PX);
		columnsPanel.add(column);
		width = Math.max(width, bounds.getLeft() + bounds.getWidth());
	}

	@Override
	public void renderRow(Rectangle bounds, int order) {
		SimplePanel row = new SimplePanel();
		row.setStyleName(style.row());
		setBounds(row, bounds);
		taskIntervalPanel.add(row);
	}

	/**
	 * Points are in the canvas' coordinates.
	 */
	@Override
	public WorkConnector renderConnector(Point[] points, String elementId) {
		WorkConnector connector = connectorProvider.get();
		connector.init(this, elementId);
		connector.setPoints(points);
		connector.setStroke("#555", 1);
		canvas.add(connector);
		return connector;
	}

	/**
	 * A wide invisible line over the connector: the cursor on it brings the connector's remove
	 * widget next to the nearest segment.
	 */
	@Override
	public SVGPath renderConnectorWrapper(final WorkConnector connector, final Point[] points, String elementId) {
		SVGPath wrapper = new SVGPath(elementId + "-wrapper");
		wrapper.setPoints(points);
		// wide enough to reach the remove widget, which stands 10 px beside a vertical run
		wrapper.setStroke("transparent", 22);
		wrapper.getElement().setAttribute("pointer-events", "stroke");
		wrapper.addDomHandler(new MouseMoveHandler() {
			@Override
			public void onMouseMove(MouseMoveEvent event) {
				connector.drawRemoveWidget(points, new Point(event.getRelativeX(taskIntervalPanel.getElement()),
						event.getRelativeY(taskIntervalPanel.getElement())));
			}
		}, MouseMoveEvent.getType());
		wrapper.addDomHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(MouseOutEvent event) {
				if (connector.getRemoveWidget() != null) {
					connector.eraseRemoveWidgetUnlessCursorIn(event.getRelativeX(connector.getRemoveWidget().getElement()),
							event.getRelativeY(connector.getRemoveWidget().getElement()));
				}
			}
		}, MouseOutEvent.getType());
		zones.add(wrapper);
		return wrapper;
	}

	/**
	 * The bar shows its deadline itself: a stick outside it, an overdue box inside it.
	 */
	@Override
	public void renderDeadline(Task task, Rectangle bounds, int deadlinePosition, int taskNameColumnWidth) {
		TaskWidget widget = taskWidgets.get(task.getUID());
		if (widget != null) {
			widget.restoreTaskWidgetDeadline();
		}
	}

	/**
	 * Bars of works can be dragged and carry the work's name and state colour; "show more" rows
	 * have no bar.
	 */
	@Override
	public void renderTask(Task task, Rectangle bounds, String elementId) {
		if (task.isServiceTask() && !task.isResource()) {
			return;
		}
		TaskWidget widget = taskWidgetProvider.get();
		widget.init(this, task);
		widget.getElement().setId(elementId);
		widget.setStyleName(style.task());
		if (task.getStyle() != null) {
			widget.addStyleName(task.getStyle());
		}
		setBounds(widget, bounds);
		widget.getElement().getStyle().setZIndex(1);
		if (!task.isResource()) {
			if (task.getColor() != null) {
				widget.getElement().getStyle().setBackgroundColor(task.getColor());
			}
			Label label = new Label(task.getName());
			widget.add(label);
			widget.setLabel(label);
			taskDragController.makeDraggable(widget);
		}
		taskIntervalPanel.add(widget);
		if (!taskWidgets.containsKey(task.getUID())) {
			taskWidgets.put(task.getUID(), widget);
		}
	}

	/**
	 * A work's name cell goes into its resource's cell, the bounds being relative to it.
	 */
	@Override
	public void renderTaskName(Task task, Rectangle bounds) {
		TaskNameWidget widget = taskNameWidgetFactory.create(task, bounds, controller);
		TaskNameWidget resource = task.isResource() || task.getParent() == null ? null
				: taskNameWidgets.get(task.getParent());
		if (resource != null) {
			resource.add(widget);
		} else {
			// above the bars of works that start before the shown period
			widget.getElement().getStyle().setZIndex(2);
			taskIntervalPanel.add(widget);
		}
		widget.getElement().getStyle().setBackgroundColor("white");
		taskNameWidgets.put(task.getUID(), widget);
		height += GanttChartPresenter.TASK_ROW_HEIGHT;
	}

	/**
	 * Puts the drop preview of a dragged bar into the task interval panel.
	 */
	public void renderPositioner(Widget positioner, Rectangle bounds) {
		setBounds(positioner, bounds);
		taskIntervalPanel.add(positioner);
	}

	/**
	 * A triangle at the edge of the timeline that the work passes (the left edge when onLeftEdge is
	 * true); a click on it starts the view at the work.
	 */
	@Override
	public void renderSlideTriangle(final Task task, boolean onLeftEdge, Date start, Date finish) {
		TaskWidget widget = taskWidgets.get(task.getUID());
		if (widget == null) {
			return;
		}
		SimplePanel triangle = new SimplePanel();
		triangle.setStyleName(onLeftEdge ? style.slideTriangleLeft() : style.slideTriangleRight());
		int left = onLeftEdge ? GanttChartPresenter.TASK_NAME_COLUMN_WIDTH
				: Math.min(widget.getCurrentLeft() + widget.getCurrentWidth(), width) - 8;
		triangle.getElement().getStyle().setLeft(left, Unit.PX);
		triangle.getElement().getStyle().setTop(widget.getCurrentTop(), Unit.PX);
		triangle.getElement().getStyle().setZIndex(2);
		triangle.addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				controller.shiftStartGanttView(task.getStart() != null ? task.getStart() : task.getFinish());
			}
		}, ClickEvent.getType());
		taskIntervalPanel.add(triangle);
		if (onLeftEdge) {
			widget.removeLeftQuickMoveTriangle();
			widget.setLeftQuickMoveTriangle(triangle);
		} else {
			widget.removeRightQuickMoveTriangle();
			widget.setRightQuickMoveTriangle(triangle);
		}
	}

	@Override
	public boolean selectionRequiresRefresh() {
		return false;
	}

	@Override
	public void setSelected(Task task, boolean selected) {
		TaskWidget widget = taskWidgets.get(task.getUID());
		if (widget != null) {
			widget.setStyleName(style.selected(), selected);
		}
	}

	@Override
	public void setTaskActionController(TaskActionController controller) {
		this.controller = controller;
	}

	@Override
	public TaskActionController getTaskActionController() {
		return controller;
	}

	@Override
	public void setGanttContent(GanttContent ganttContent) {
		this.ganttContent = ganttContent;
	}

	@Override
	public GanttContent getGanttContent() {
		return ganttContent;
	}

	/**
	 * True when the deadline attribute of the work's class holds a date without time.
	 */
	@Override
	public boolean isDeadlineDate(Task task) {
		MetaClass metaClass = metainfoServiceSync.getMetaClass(ClassFqn.parse(task.getMetainfo()));
		Attribute attribute = metaClass == null ? null : metaClass.getAttribute(ganttContent.getWorkParams().getDeadline());
		return attribute != null && "date".equalsIgnoreCase(attribute.getType().getCode());
	}

	@Override
	public ScrollPanel getTaskScrollPanel() {
		return taskScrollPanel;
	}

	public FlowPanel getTaskIntervalPanel() {
		return taskIntervalPanel;
	}

	public GanttBoundaryPanel getBoundaryPanel() {
		return boundaryPanel;
	}

	public Map<String, TaskNameWidget> getTaskNameWidgets() {
		return taskNameWidgets;
	}

	public CircleDragController getCircleDragController() {
		return circleDragController;
	}

	private static void setBounds(Widget widget, Rectangle bounds) {
		Style style = widget.getElement().getStyle();
		style.setPosition(Style.Position.ABSOLUTE);
		style.setLeft(bounds.getLeft(), Unit.PX);
		style.setTop(bounds.getTop(), Unit.PX);
		style.setWidth(bounds.getWidth(), Unit.PX);
		style.setHeight(bounds.getHeight(), Unit.PX);
	}
}
