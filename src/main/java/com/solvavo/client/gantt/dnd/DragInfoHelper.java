package com.solvavo.client.gantt.dnd;

import java.util.Date;

/**
 * Holds the captions and values that DragInfoHelperWidget shows. Any field may be null. The widget
 * leaves a null caption, date or resource blank, and hides a row left with neither.
 */
public class DragInfoHelper {

    private String startCaption;
    private String finishCaption;
    private String resourceCaption;
    private Date start;
    private Date finish;
    private String resource;

    public String getStartCaption() {
        return startCaption;
    }

    public void setStartCaption(String startCaption) {
        this.startCaption = startCaption;
    }

    public String getFinishCaption() {
        return finishCaption;
    }

    public void setFinishCaption(String finishCaption) {
        this.finishCaption = finishCaption;
    }

    public String getResourceCaption() {
        return resourceCaption;
    }

    public void setResourceCaption(String resourceCaption) {
        this.resourceCaption = resourceCaption;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getFinish() {
        return finish;
    }

    public void setFinish(Date finish) {
        this.finish = finish;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
    
    
}
