/*
 * Date-and-time text box with a picker, styled as a toolbar tool. Text is written and read in the
 * pattern dd.MM.yyyy HH:mm. setValue updates both the text box and the picker, while getValue
 * reads only the text box, so text that fails to parse yields null instead of an exception.
 */
package ru.weldalix.workload.client.common.toolbar;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiConstructor;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import ru.weldalix.core.client.widgets.DateTimeTextBox;
import ru.weldalix.core.client.widgets.datepicker.DatePickerWidget;
import ru.weldalix.core.client.widgets.datepicker.DateTextBoxWithPickerWidgetBase;
import ru.weldalix.core.client.widgets.datepicker.TimeRoundingModeFeature;
import ru.weldalix.workload.client.common.WorkloadResources;

public class StartDateSelectToolDisplayImpl extends DateTextBoxWithPickerWidgetBase<DateTimeTextBox>
    implements StartDateSelectToolDisplay
{
    private static final Logger LOG = Logger.getLogger(StartDateSelectToolDisplayImpl.class.getName());

    @Inject
    @UiConstructor
    @SuppressWarnings("null")
    public StartDateSelectToolDisplayImpl(DateTimeTextBox dateTextBox, DatePickerWidget datePicker,
        TimeRoundingModeFeature timeRounding, WorkloadResources resources)
    {
        super(dateTextBox, datePicker, timeRounding);

        addStyleName(resources.workload().toolStyle());
    }

    public void destroy()
    {
        removeFromParent();
    }

    @Override
    public Date getValue()
    {
        String dateText = dateTextBox.getText();
        try
        {
            // Parsing throws on text that doesn't match the pattern; the error is caught, logged
            // only when FINE is enabled, and the method falls through to return null.
            return DateTimeFormat.getFormat("dd.MM.yyyy HH:mm").parse(dateText);
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.FINE))
            {
                LOG.log(Level.FINE, e.getMessage(), e);
            }
        }
        return null;
    }

    @Override
    public void setValue(Date date)
    {
        String pattern = "dd.MM.yyyy HH:mm";
        // At midnight the pattern's time part is the literal text 00:00, which prints the same as
        // HH:mm would. A null date throws here, before anything is written.
        if (date.getHours() == 0 && date.getMinutes() == 0)
        {
            pattern = "dd.MM.yyyy 00:00";
        }
        dateTextBox.setText(DateTimeFormat.getFormat(pattern).format(date));
        // Keeps the picker on the same date that the text box now shows.
        datePicker.setValue(date, false);
    }

    @Override
    public void startProcessing()
    {
        // Disables the whole widget until stopProcessing enables it again.
        setEnabled(false);
    }

    @Override
    public void stopProcessing()
    {
        setEnabled(true);
    }
}
