/*
 * Shows the start, finish and resource rows of a DragInfoHelper as three labels stacked in a panel
 * with a thin black border. init must run first: it stores the helper that update reads and adds
 * the labels. update can then be called again to refresh the text after the helper's fields
 * change. A row whose caption and value are both blank is hidden.
 */
package com.solvavo.client.gantt.dnd;

import com.google.common.base.Strings;
import com.google.gwt.dom.client.Style;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.StringUtilities;

/**
 * Widget for tasks drag controller.
 */
public class DragInfoHelperWidget extends VerticalPanel {

    private DragInfoHelper helper;
    private Label startValue = new Label();
    private Label finishValue = new Label();
    private Label resourceValue = new Label();

    @Inject
    public DragInfoHelperWidget() {
    }


    public void init(DragInfoHelper helper) {
		// Zero cell spacing and padding keep the three labels flush inside the border.
		getTable().setPropertyString("cellSpacing", "0");
		getTable().setPropertyString("cellPadding", "0");

        this.helper = helper;

        getElement().getStyle().setBorderWidth(1.0, Style.Unit.PX);
        getElement().getStyle().setBorderStyle(Style.BorderStyle.SOLID);
        getElement().getStyle().setBorderColor("black");
        getElement().getStyle().setFontSize(14.0, Style.Unit.PX);

        startValue.ensureDebugId("start");
        finishValue.ensureDebugId("finish");
        resourceValue.ensureDebugId("resource");

        add(startValue);
        add(finishValue);
        add(resourceValue);

        update();
    }

    public void update() {
        // Each row is the caption, three spaces, then the value, and a null caption, date or
        // resource adds nothing. For example, caption Start with no start time gives "Start   ".
        DateTimeFormat fmt = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm");

        startValue.setText(Strings.nullToEmpty(helper.getStartCaption()) + "   " + (helper.getStart() != null ? fmt.format(helper.getStart()) : ""));
        finishValue.setText(Strings.nullToEmpty(helper.getFinishCaption()) + "   " + (helper.getFinish() != null ? fmt.format(helper.getFinish()) : ""));
        resourceValue.setText(Strings.nullToEmpty(helper.getResourceCaption()) + "   " + Strings.nullToEmpty(helper.getResource()));

        determineVisibility(startValue);
        determineVisibility(finishValue);
        determineVisibility(resourceValue);
    }

    /**
     * The label is hidden when its text is empty after trimming, such as a row holding only the
     * three separator spaces, and shown again once it has content.
     */
    private void determineVisibility(Label label) {
        if (StringUtilities.isEmptyTrim(label.getText())) {
            label.setVisible(false);
        } else {
            label.setVisible(true);
        }
    }
}
