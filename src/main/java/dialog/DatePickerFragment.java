/*
 * Shows a date picker bounded above by about one year ahead and, optionally, below by a stored
 * start instant, then reports the chosen day as midnight millis in the Europe/Vienna zone to the
 * parent fragment. newInstance puts the optional start instant into the arguments.
 * onActivityCreated binds the parent as listener, and onCreateDialog fills the shared Time field
 * and the zone offset used for the picker bounds. onDateSet reuses that same Time, so the dialog
 * must be created before a date can be reported.
 */
package dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import java.util.TimeZone;

public class DatePickerFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener {
    public DateSelectedListener listener;
    /**
     * Created in onCreateDialog in the Vienna zone and reused by onDateSet, so the reported millis
     * are computed in that zone.
     */
    public Time time;
    /**
     * Vienna offset minus device offset in milliseconds, recomputed each time the dialog is built.
     */
    public long timezoneOffset;

    /**
     * Passing true stores the current instant as the minimum start, so the picker later forbids
     * days before today; false sets no arguments, and only the upper bound applies.
     */
    public static DatePickerFragment newInstance(boolean includePastDates) {
        DatePickerFragment fragment;

        if (includePastDates) {
            long timeMillis = System.currentTimeMillis();

            fragment = new DatePickerFragment();
            Bundle args = new Bundle(1);
            args.putLong("arg:minStartTimeInMillis", timeMillis);
            fragment.setArguments(args);
        } else {
            fragment = new DatePickerFragment();
        }

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The parent must implement DateSelectedListener, or the failed cast is rethrown with the
        // parent's name; a null parent casts to null and leaves listener null, which onDateSet
        // checks.
        Fragment parent = getParentFragment();
        try {
            this.listener = (DateSelectedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent
                    .toString()
                    + " must implement DatePickerFragment.OnDateSetListener.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String timeZoneId = "Europe/Vienna";

        time = new Time(timeZoneId);

        Bundle args = getArguments();
        // Arguments are absent when newInstance was called with false, so the picker opens on
        // today with no minimum.
        boolean setMin = args != null && args.containsKey("arg:minStartTimeInMillis");

        if (setMin) {
            time.set(args.getLong("arg:minStartTimeInMillis"));
        } else {
            time.setToNow();
        }

        // Clears the time of day so the picker opens on, and the minimum falls at, the start of
        // that Vienna day.
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        time.normalize(true);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                time.year, time.month, time.monthDay);

        DatePicker datePicker = dialog.getDatePicker();

        // misDiff is the Vienna offset minus the device offset at this moment; e.g. Vienna at +1h
        // and a device at UTC gives 3600000 ms, which is added to Vienna-based millis before they
        // are passed to the picker.
        long localMillis = System.currentTimeMillis();
        long misDiff = (long) TimeZone.getTimeZone(timeZoneId).getOffset(localMillis);
        misDiff -= TimeZone.getDefault().getOffset(localMillis);

        this.timezoneOffset = misDiff;

        if (setMin) {
            long minDateMillis = time.toMillis(true) + misDiff;
            datePicker.setMinDate(minDateMillis);
        }

        // The upper bound is now plus one year in the Vienna zone, with normalize recomputing the
        // fields after the year step, then shifted by the same offset.
        time.setToNow();
        time.year++;
        time.normalize(true);
        long maxDateMillis = time.toMillis(true) + misDiff;

        datePicker.setMaxDate(maxDateMillis);

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Callbacks are ignored while the picker view is not shown or no listener is bound; time
        // must already hold the Time created in onCreateDialog.
        if (view.isShown() && listener != null) {
            time.year = year;
            time.month = month;
            time.monthDay = day;
            time.hour = 0;
            time.minute = 0;
            time.second = 0;
            time.normalize(true);

            // time is already in the Europe/Vienna zone, so no offset is taken off.
            long timeMillis = time.toMillis(true);
            listener.onDateSelected(timeMillis);
        }
    }

    public interface DateSelectedListener {
        void onDateSelected(long timeInMillis);
    }
}
