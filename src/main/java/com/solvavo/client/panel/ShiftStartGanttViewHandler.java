/*
 * Receives the date from which the Gantt view should start after a shift.
 */
package com.solvavo.client.panel;

import java.util.Date;

public interface ShiftStartGanttViewHandler
{
    void shiftStartGanttView(Date start);
}
