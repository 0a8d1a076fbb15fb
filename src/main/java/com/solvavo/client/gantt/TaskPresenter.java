package com.solvavo.client.gantt;

import com.solvavo.client.geometry.Point;
import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.google.gwt.view.client.HasData;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weldalix.commons.shared.utils.Pair;

/**
 * Contract for a chart presenter at one time scale, with pixel positions derived from dates and
 * getUnitWidth.
 */
public interface TaskPresenter extends HasData<Task> {
	Date getFinish(Date start, int viewWidth);

	/**
	 * Формирование заголовков шкалы времени
	 * @param startDate Начало
	 * @param endDate Конец
	 * @return
	 */
	List<Pair<Date, Date>> getHeaderIntervals(Date startDate, Date endDate);

	/**
	 * Список задач-ресурсов и дочерних задач
	 * @return
	 */
	List<Task> getRowData();
	/**
	 * Инициализация презентера
	 * @param view
	 * @param chart
	 */
	void init(GanttChart chart, TaskDisplayView view);
	/**
	 * Перерисовка
	 */
	void redraw();
	void redrawBackground();
	void renderBackground();
	/**
	 * Рендеринг линии зависимостей
	 * @param successor Зависимая задача
	 * @param predecessor Исходная задача
	 * @param path
	 * @param id
	 */
	void renderConnector(Task successor, Task predecessor, Point[] path, String id);
	void renderConnectors(List<Task> data);
	void renderResource(Task task, int order);
	void renderTask(Task task, int order);
	void renderTasks(List<Task> tasks);
	void scrollToItem(Task item);
	/**
	 * The inverse of the x positions: it returns whole days from the chart start.
	 */
	Date getDateByXCoord(int xcoord);

	int getTaskNameColumnWidth();
	int getTaskMinWidth();
	/**
	 * Pixels per day: 6 in the month presenter and 20 in the week presenter.
	 */
	double getUnitWidth();

	/**
	 * Абсолютное положение дедлайна задачи 
	 * @param task Задача
	 * @return
	 */
	Integer getTaskDeadlinePosition(Task task);
	/**
	 * Границы Задачи
	 * @param task
	 * @param taskStart начало задачи
	 * @param taskEnd конец задачи
	 * @param order
	 * @return
	 */
	Rectangle getTaskIntervalBounds(Task task, Date taskStart, Date taskEnd, int order);
	/**
	 * Сформировать отрисовку треугольников для слайдов
	 * @param task
	 */
	void renderSlideTriangles(Task task);

	/**
	 * Задание интервалов праздничных и непраздничных дней
	 * @param holidayIntervals
	 */
	void setHolydayIntervals(LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals);
}
