/*
 * CSS class names for the workload module's styles, read from workload.css.
 */
package ru.weldalix.workload.client.common;

import com.google.gwt.resources.client.CssResource;

public interface WorkloadCss extends CssResource
{
  @ClassName("tool-style")
  public String toolStyle();
  
  @ClassName("work")
  public String work();
  
  @ClassName("resource")
  public String resource();
  
  @ClassName("work-edit")
  public String workEdit();
  
  /**
   * The fa- names keep Font Awesome's icon class naming.
   */
  @ClassName("fa-pencil")
  public String faPencil();

  @ClassName("fa-caret-down")
  public String faCaretDown();

  @ClassName("fa-caret-right")
  public String faCaretRight();
  
  /**
   * Shared class that the initializer adds to every zoom and date-navigation button.
   */
  @ClassName("gantt-button")
  public String ganttButton();

  /**
   * Стиль контекстного меню
   */
  @ClassName("taskMenuPopup")
  public String taskPopup();

  /**
   * Стиль для ссылки контекстного меню
   */
  @ClassName("taskMenuPopupAnchor-item")
  public String taskPopupAnchorItem();
  
  /**
   * Стиль элемента контекстного меню
   */
  @ClassName("taskMenuPopup-item")
  public String taskPopupItem();
  
  /**
   * Стиль панели контекстного меню
   */
  @ClassName("taskMenuPopupMenuBar")
  public String taskPopupMenuBar();

  /**
   * Стиль разделителя элементов контекстного меню
   */
  @ClassName("taskMenuPopupItemSeparator")
  public String taskPopupItemSeparator();

  /**
   * Exposes the pull-right class from the stylesheet.
   */
  @ClassName("pull-right")
  public String pullRight();  
  
}
