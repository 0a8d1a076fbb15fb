/*
 * Compile-time constants for the workload module: integer sizes, a cache name, and string
 * identifiers. The identifiers are grouped by area into nested interfaces for task rows, tasks,
 * context-menu items, toolbar buttons and actions.
 */
package ru.weldalix.workload.shared;

/**
 * Различные константы, используемые приложением.
 */
public interface Constants
{
    /**
     * Interface fields are implicitly public, static and final, and each value is inlined by the
     * compiler where used, so changing one needs dependent classes recompiled.
     */
    public static final int RESOURCES_SIZE = 20;
    public static final int RESOURCES_INCREMENT = 10;
    public static final int WORKS_SIZE = 20;
    public static final int WORKS_INCREMENT = 10;
    public static final int PAGE_TASKS = 23;
    /**
     * Name of a cache, as a plain string key.
     */
    public static final String GANTT_DATA_CACHE = "ganttDataCache";

    /**
     * Nested interfaces are implicitly static; members are referred to as
     * Constants.TasksGrid.TASK_ROW_HEIGHT and so on.
     */
    public interface TasksGrid
    {
        public static final int TASK_ROW_HEIGHT = 24;
    }

    public interface Tasks
    {
        public static final int TASK_NAME_COLUMN_WIDTH = 350;
        public static final String SHOW_MORE_RESOURCES = "showMoreResources";
        public static final String SHOW_MORE_WORKS = "showMoreWorks";
        public static final String WITHOUT_RESOURCE = "withoutResourceUuid";
        public static final String WORK_INTERVALS = "workIntervals";
    }

    public interface ContextMenu
    {
        public static final String GO_TO_CARD = "goToCard";
        public static final String EDIT = "edit";
        public static final String DELETE = "delete";
        public static final String BREAK_LINK = "breakLink";
    }

    public interface Buttons
    {
        public static final String ZOOM_IN = "ganttZoomIn";
        public static final String ZOOM_OUT = "ganttZoomOut";
        public static final String DATE_FORWARD = "ganttDateForward";
        public static final String DATE_BACKWARD = "ganttDateBackward";
        public static final String DATE_FAST_FORWARD = "ganttDateFastForward";
        public static final String DATE_FAST_BACKWARD = "ganttDateFastBackward";
        public static final String ADD_WORK = "ganttAddWork";
        public static final String REFRESH = "ganttRefresh";
    }

    public interface Actions
    {
        public static final String EDIT_WORK = "ganttEditWork";
    }
}
