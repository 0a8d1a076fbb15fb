/*
 * Builds the widget for one task's name cell. It sizes and places the widget absolutely from a
 * Rectangle, then adds a control row chosen by task kind. Rows with a click handler show a
 * clickable "more" label. A sentinel UID row shows an expand button and a plain label, resource
 * rows show an expand button and a link, and all others show an edit button and a link. Button
 * clicks go to the passed TaskActionController.
 */
package com.solvavo.client.gantt.task;

import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.solvavo.client.table.GridViewResources;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import ru.weldalix.core.client.UserPlace;
import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.workload.client.common.WorkloadCss;
import ru.weldalix.workload.client.common.WorkloadResources;

@Singleton
public class TaskNameWidgetFactoryImpl implements TaskNameWidgetFactory {

  private WorkloadCss workloadCss;
  private GridViewResources.TaskGridStyle taskGridStyle;

  @Inject
  private Provider<TaskNameWidget> widgetProvider;

  @Inject
  private CommonMessages messages;

  @Inject
  public TaskNameWidgetFactoryImpl(WorkloadResources workloadResources,
                                   GridViewResources gridViewResources) {
    // Injecting both stylesheets before reading class names ensures the classes assigned below
    // have rules in the document.
    workloadResources.workload().ensureInjected();
    gridViewResources.style().ensureInjected();
    this.workloadCss = workloadResources.workload();
    this.taskGridStyle = gridViewResources.style();
  }

  @Override
  public TaskNameWidget create(final Task task, Rectangle bounds,
                               final TaskActionController controller) {
    TaskNameWidget widget = widgetProvider.get();
    widget.setTask(task);
    // The widget's DOM id is the task UID, so each task must be rendered at most once per page for
    // ids to stay distinct.
    widget.getElement().setId(task.getUID());
    setBounds(widget, bounds);
    // Branch order matters: a click handler wins even for resources or the sentinel row.
    if (task.getClickHandler() != null) {
      widget.add(moreElement(task));
    }
    else if ("withoutResourceUuid".equals(task.getUID())) {
      widget.add(expandButton(task, controller));
      widget.add(resourceLabel(task));
    }
    else if (task.isResource()) {
      widget.add(expandButton(task, controller));
      widget.add(anchor(task));
    }
    else {
      widget.add(editButton(task, controller));
      widget.add(anchor(task));
    }
    return widget;
  }

  private Anchor anchor(Task task) {
    Anchor anchor = new Anchor();
    // The link target comes from UserPlace built on the task UID, and the class depends on whether
    // the task is a resource.
    String href = new UserPlace(task.getUID()).getHrefRepresantation();
    anchor.setHref(href);
    String className = task.isResource()
        ? workloadCss.resource() : workloadCss.work();
    anchor.getElement().setClassName(className);
    anchor.setText(task.getName());
    return anchor;
  }

  private Button editButton(final Task task,
                            final TaskActionController controller) {
    Button button = new Button();
    button.getElement().setId("edit");
    String className = taskGridStyle.button() + " " +
      workloadCss.pullRight() + " " +
      workloadCss.workEdit();
    button.getElement().setClassName(className);
    button.setTitle(messages.edit());

    button.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        controller.editForm(task);
      }
    });
    return button;
  }

  private Button expandButton(final Task task,
                              final TaskActionController controller) {
    Button button = new Button();
    button.getElement().setId("expand");
    // The caret points right when the task is collapsed and down when it is expanded. The class is
    // set only here, so it reflects the state at creation.
    String className = taskGridStyle.button() + " " +
      (task.isCollapsed() ?
        workloadCss.faCaretRight() : workloadCss.faCaretDown());
    button.getElement().setClassName(className);
    button.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        controller.expandCollapse(task);
      }
    });
    return button;
  }

  private Label moreElement(Task task) {

    Label label = new Label();
    label.setText(task.getName());

    // Top-level rows (level 0) get the "more resources" style, and deeper rows get the "more
    // works" style.
    String style =
        task.getLevel() == 0
            ? taskGridStyle.moreResources()
            : taskGridStyle.moreWorks();

    label.getElement().setClassName(style);
    // The task's own handler is attached directly; the controller is not involved for these rows.
    label.addClickHandler(task.getClickHandler());
    return label;
  }

  private Label resourceLabel(Task task) {

    Label label = new Label();
    label.setText(task.getName());

    String style = workloadCss.resource();

    label.getElement().setClassName(style);
    return label;
  }

  private void setBounds(TaskNameWidget widget, Rectangle bounds) {

    // Absolute positioning makes the pixel offsets relative to the nearest positioned ancestor.
    // For example, bounds left 10, top 40, width 200 and height 20 give left:10px, top:40px,
    // width:200px and height:20px.
    widget
      .getElement()
      .getStyle()
      .setPosition(Style.Position.ABSOLUTE);

    widget
      .getElement()
      .getStyle()
      .setWidth(bounds.getWidth(), Style.Unit.PX);

    widget
      .getElement()
      .getStyle()
      .setHeight(bounds.getHeight(), Style.Unit.PX);

    widget
      .getElement()
      .getStyle()
      .setTop(bounds.getTop(), Style.Unit.PX);

    widget
      .getElement()
      .getStyle()
      .setLeft(bounds.getLeft(), Style.Unit.PX);
  }
}
