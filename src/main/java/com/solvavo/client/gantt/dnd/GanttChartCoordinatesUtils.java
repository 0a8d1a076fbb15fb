package com.solvavo.client.gantt.dnd;

import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.gantt.task.TaskNameWidget;
import com.solvavo.client.gantt.task.TaskWidget;
import com.solvavo.client.model.Task;

import java.util.Map;

public class GanttChartCoordinatesUtils {
    /*
     * return Task or Resource with given Y coordinate on gantt chart label panel
     * */
    public static Task ycoord2Task(Map<String, TaskNameWidget> uid2nameWidget, int ycoord){
    
        Task task = null;
        // Rows are 24px tall, so y = 50 gives row 2, the third row. A negative y never matches a
        // row and yields null.
        int orderOfTask = ycoord / GanttChartPresenter.TASK_ROW_HEIGHT;     
        int order = 0;

        // Row order is the map's iteration order, so the map must iterate in display order. A y
        // past the last row returns null.
        for (String uid : uid2nameWidget.keySet()) {
            if (order == orderOfTask) {
                task = uid2nameWidget.get(uid).getTask();
                break;
            }
            order++;
        }
        return task;
    }
    
    /*
     * return true if Y coordinate on gantt chart label panel is Resource  
     * */
    public static boolean isOnResource(Map<String, TaskNameWidget> uid2nameWidget, int ycoord){
        Task lineTask = ycoord2Task(uid2nameWidget, ycoord);
        // The "withoutResourceUuid" row counts as a resource row.
        return (lineTask != null
                && (lineTask.isResource() || lineTask.getUID().equalsIgnoreCase("withoutResourceUuid")));
    }
    
    /*
     * return true if Y coordinate on gantt chart label panel 
     * is same as current TaskWidget Y coordinate
     * */
    public static boolean isOnOwnRow(TaskWidget taskwidget, Map<String, TaskNameWidget> uid2nameWidget, int ycoord){
        Task lineTask = ycoord2Task(uid2nameWidget, ycoord);
        // Calls equals on the widget's task, which must be non-null. A null lineTask gives false.
        return (taskwidget.getTask().equals(lineTask));
    }
    
    /*
     * return true if Y coordinate on gantt chart label panel is Resource 
     * or same as current TaskWidget Y coordinate
     * */
    public static boolean isOnResourceOrOwnRow(TaskWidget taskwidget, Map<String, TaskNameWidget> uid2nameWidget, int ycoord){
        Task lineTask = ycoord2Task(uid2nameWidget, ycoord);    
        return (taskwidget.getTask().equals(lineTask)||
                (lineTask != null &&  lineTask.isResource())
                ||(lineTask != null &&  lineTask.getUID().equalsIgnoreCase("withoutResourceUuid"))
                );
    }

    /**
     * return resource name with given Y coordinate on gantt chart label panel 
     * */
    public static String ycoord2resourceName(Map<String, TaskNameWidget> uid2nameWidget, int top, String currentRowTaskName){
        // Used when y hits no row.
        String resource = currentRowTaskName; //task without row do not change after dropping
        Task lineTask = ycoord2Task(uid2nameWidget, top);
            
        if(lineTask != null){
            TaskNameWidget widget = null;
            if(lineTask.isResource()){
                resource = lineTask.getName();
            } else {
                // On a task row, the resource is the name of the parent's row. If the parent has
                // no row or no task, the current name is kept.
                widget = uid2nameWidget.get(lineTask.getParent());
                if (widget != null && widget.getTask() != null) {
                    resource = widget.getTask().getName();
                }
            }
            
        }
        return resource;
    }

    /**
     * return resource UID with given Y coordinate on gantt chart label panel 
     * */
    public static String ycoord2resource(Map<String, TaskNameWidget> uid2nameWidget, int top, String currentResource){
        String resource = currentResource; //task without row do not change after dropping
        Task lineTask = ycoord2Task(uid2nameWidget, top);
            
        if(lineTask != null){
            if(lineTask.isResource()){
                resource = lineTask.getUID();
            } else {
                // On a task row, the parent UID is returned as is, without checking that it has a
                // row.
                resource = lineTask.getParent();
            }
            
        }
        return resource;
    }
}
