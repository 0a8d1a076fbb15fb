package com.solvavo.client.gantt;

import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.geometry.Point;
import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.solvavo.client.widget.SVGPath;
import com.solvavo.client.widget.WorkConnector;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.inject.ImplementedBy;

import java.util.Date;

import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * Guice binds this interface to GanttChartView by default.
 */
@ImplementedBy(GanttChartView.class)
public interface TaskDisplayView extends IsWidget {
	/**
	 * Обработка перед рендерингом заголовков
	 */
	void beforeRenderHeaders();

	/**
	 * Обработка после рендеринга заголовков
	 */
	void afterRenderHeaders();

	/**
	 * Обработка перед рендерингом задач
	 */
	void beforeRenderTasks();

	/**
	 * Обработка после рендеринга задач
	 */
	void afterRenderTasks();

	/**
	 * Начать скроллирование
	 * @param x
	 * @param y
	 */
	void doScroll(int x, int y);

	/**
	 * При выборе задачи
	 * @param task
	 */
	void doTaskSelected(Task task);

	/**
	 * При заходе в Задачу
	 * @param task
	 */
	void doTaskEnter(Task task);

	/**
	 * При выходе из Задачи
	 * @param task
	 */
	void doTaskExit(Task task);

	/**
	 * При де-выборе Задачи
	 * @param task
	 */
	void doTaskDeselected(Task task);

	/**
	 * Возвращает позицию горизонтальной прокрутки
	 * @return
	 */
	int getHorizontalScrollPosition();

	/**
	 * Получение прямоугольника Задачи
	 * @param taskUID
	 * @return
	 */
	Rectangle getTaskRectangle(String taskUID);

	/**
	 * Получение прямоугольника коннектора Задачи для суб-задач
	 * @param taskUID
	 * @return
	 */
	Rectangle getTaskConnectorRectangle(String taskUID);

	/**
	 * Таблица с Задачами
	 * @return
	 */
	CellTable<Task> getTaskTable();

	/**
	 * Таблица с именами Задач
	 * @return
	 */
	CellTable<Task> getTaskTableNames();

	/**
	 * Возвращает позицию вертикальной прокрутки
	 * @return
	 */
	int getVerticalScrollPosition();

	/**
	 * При создании диаграммы Ганта
	 * @param chart
	 */
	void init(GanttChart chart);

	/**
	 * Отображена ли диаграмма?
	 * @return
	 */
	boolean isAttached();

	/**
	 * Рендеринг нижней временной шкалы с учетом выходных
	 * @param bounds
	 * @param text
	 * @param holiday
	 */
	void renderBottomTimescaleCell(Rectangle bounds, String text, boolean holiday);

	/**
	 * Draws the background column under a timescale cell. The presenters pass a running cell
	 * counter as text.
	 */
	void renderColumn(Rectangle bounds, boolean holiday, String text);

	/**
	 * Рендеринг линии связи
	 * @param points
	 * @param elementId
	 * @return
	 */
	WorkConnector renderConnector(Point[] points, String elementId);

	SVGPath renderConnectorWrapper(WorkConnector connector, Point[] points, String elementId);

	/**
	 * Рендеринг дедлайнов задач
	 * @param task Задача
	 * @param bounds Границы Задачи
	 * @param deadlinePosition
	 * @param taskNameColumnWidth
	 */
	void renderDeadline(Task task, Rectangle bounds, int deadlinePosition, int taskNameColumnWidth);

	void renderRow(Rectangle bounds, int order);

	/**
	 * Рендеринг Задачи
	 * @param task
	 * @param bounds
	 * @param elementId
	 */
	void renderTask(Task task, Rectangle bounds, String elementId);

	/**
	 * Рендеринг имени Задачи
	 * @param task
	 * @param bounds
	 */
	void renderTaskName(Task task, Rectangle bounds);

	/**
	 * Рендеринг верхней временной шкалы
	 * @param bounds
	 * @param text
	 * @param customCss
	 */
	void renderTopTimescaleCell(Rectangle bounds, String text, String customCss);

	/**
	 * Overload without custom CSS, used by the month and week presenters.
	 */
	void renderTopTimescaleCell(Rectangle bounds, String text);

	/**
	 * Нужно перерисовать диаграмму или нет?
	 * @return
	 */
	boolean selectionRequiresRefresh();

	/**
	 * TaskDisplayPresenter calls this only when a task's selected state changes.
	 */
	void setSelected(Task task, boolean selected);

	void setTaskActionController(TaskActionController controller);

	TaskActionController getTaskActionController();

	void setGanttContent(GanttContent ganttContent);

	GanttContent getGanttContent();

	/**
	 * When true, the presenters move the deadline marker one day later.
	 */
	boolean isDeadlineDate(Task task);


	void renderSlideTriangle(Task task, boolean onLeftEdge, Date start, Date finish);

	/**
	 * Возвращает панель, в которой находится 'Шкала времени' и задачи
	 * @return
	 */
	ScrollPanel getTaskScrollPanel();
}
