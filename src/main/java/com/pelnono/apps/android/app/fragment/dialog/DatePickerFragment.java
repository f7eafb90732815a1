package com.pelnono.apps.android.app.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import java.util.TimeZone;

/**
 * A simple wrapper for a {@link DatePicker} within a {@link DialogFragment}. It informs its parent
 * {@link Fragment} via the {@link DatePickedListener} if a date has been selected.
 */
public class DatePickerFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set in a() from the host fragment z, which must implement DatePickedListener.
     */
    public DatePickedListener listener;

    /**
     * Milliseconds that Europe/Vienna is ahead of the device zone at dialog creation; e.g. Vienna
     * at +1h and device at UTC gives 3600000.
     */
    public long timezoneOffset;

    public Time time;

    @NonNull
    public static DatePickerFragment newInstance(boolean hasMinStartTime) {
        if (hasMinStartTime) {
            final long minStartTimeInMillis = System.currentTimeMillis();
            final DatePickerFragment fragment = new DatePickerFragment();
            final Bundle arguments = new Bundle(1);
            arguments.putLong("arg:minStartTimeInMillis", minStartTimeInMillis);
            fragment.g(arguments);
            return fragment;
        } else {
            return new DatePickerFragment();
        }
    }

    // region Lifecycle

    @Override
    public void a(Bundle savedInstanceState) {

        super.a(savedInstanceState);

        final Fragment parent = z;

        // Verify that the host implements the callback interface.
        try {

            // Instantiate the listener, so we can send events to the host.
            listener = (DatePickedListener) parent;

        } catch (ClassCastException exception) {

            // The host does not implement the expected interface, so throw an exception.
            throw new ClassCastException(parent.toString() + " must implement DatePickerFragment.OnDateSetListener.");

        }
    }


    @Override
    @NonNull
    public Dialog h(@Nullable final Bundle savedInstanceState) {

        // Dates are computed in Europe/Vienna regardless of the device zone.
        time = new Time("Europe/Vienna");

        final Bundle arguments = k_3;

        final boolean hasMinStartTime = arguments != null && arguments.containsKey("arg:minStartTimeInMillis");
        if (hasMinStartTime) {
            time.set(arguments.getLong("arg:minStartTimeInMillis"));
        } else {
            time.setToNow();
        }

        // Truncate to midnight so the minimum date covers the whole starting day.
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        time.normalize(true);

        final DatePickerDialog dateDialog = new DatePickerDialog(y(), this, time.year, time.month, time.monthDay);
        final DatePicker datePicker = dateDialog.getDatePicker();

        final long currentTimeMillis = System.currentTimeMillis();

        timezoneOffset = (long) TimeZone.getTimeZone("Europe/Vienna").getOffset(currentTimeMillis)
                - TimeZone.getDefault().getOffset(currentTimeMillis);

        if (hasMinStartTime) {
            // DatePicker interprets millis in the device zone, so the Vienna offset is added to
            // show the same calendar day.
            datePicker.setMinDate(time.toMillis(true) + timezoneOffset);
        }

        // Reuses the same Time object, so the minimum must be applied before it is overwritten
        // here.
        time.setToNow();

        // Set the maximum date to one year from now.
        time.year++;
        // normalize corrects Feb 29 moved into a non-leap year.
        time.normalize(true);

        datePicker.setMaxDate(time.toMillis(true) + timezoneOffset);

        return dateDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only dispatches while the picker is visible.
        if (view.isShown()) {
            if (listener != null) {
                time.year = year;
                time.month = month;
                time.monthDay = day;
                // The hour fields of the maximum date are cleared, so the reported instant is
                // midnight of the picked day.
                time.hour = 0;
                time.minute = 0;
                time.second = 0;
                time.normalize(true);
                // time is already in the Europe/Vienna zone, so no offset is taken off; the
                // listener gets epoch millis.
                listener.onDatePicked(time.toMillis(true));
            }
        }
    }

    // endregion

    // region Interface

    public interface DatePickedListener {

        /**
         * Called when the user picked a date.
         *
         * @param startTimeInMillis is the picked date in milliseconds.
         */
        void onDatePicked(long startTimeInMillis);

    }

    // endregion

}
