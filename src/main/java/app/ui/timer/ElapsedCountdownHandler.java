/*
 * While not stopped, each message formats startTime into a reused StringBuilder, passes the text
 * to a TextListener and schedules the next message, about once a second until deadline passes.
 * Ticking begins only after a caller sets deadline and startTime, clears stopped and sends a first
 * message; setting stopped ends it at the next message.
 */
package app.ui.timer;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder;
import time.format.style.DetailedCountdownStrings;

public class ElapsedCountdownHandler extends Handler {

    public final StringBuilder text;
    public final TextListener listener;
    public final TimeFormatter formatter;

    public long deadline;
    public long startTime;

    public boolean stopped;

    public ElapsedCountdownHandler(TextListener listener, Resources resources) {
        // Starts stopped, so a message arriving before setup does nothing.
        this.stopped = true;
        this.listener = listener;
        this.text = new StringBuilder();
        FormatterBuilder.CountdownBuilder builder = new FormatterBuilder.CountdownBuilder(resources);
        builder.countdownStrategy = new DetailedCountdownStrings();
        this.formatter = builder.build();
    }

    @Override
    public void handleMessage(Message msg) {
        if (stopped) {
            return;
        }

        long remaining = deadline - SystemClock.elapsedRealtime();
        // Once remaining reaches zero or less, no message is rescheduled and updates end.
        if (remaining > 0) {
            long startTs = SystemClock.elapsedRealtime();
            formatter.format(text, startTime);
            listener.onTextUpdated(text.toString());
            long textDrawingElapsed = SystemClock.elapsedRealtime() - startTs;

            long next;
            if (remaining < 1000) {
                // When less than one second of the timer remains,
                // delay the next UI update by the remaining millis
                next = remaining - textDrawingElapsed;
                // Example: 400 ms left and 20 ms of drawing gives a 380 ms delay, landing near the
                // deadline.
                if (next < 0) {
                    next = 0L;
                }
            } else {
                // Next update one second after this one, minus the drawing time
                next = 1000L - textDrawingElapsed;
                // Keeps the delay non-negative on the one-second grid: 2300 ms of drawing gives
                // -1300, then -300, then 700.
                while (next < 0L) {
                    next += 1000L;
                }
            }

            sendMessageDelayed(obtainMessage(60109), next);
        }
    }

    public interface TextListener {

        void onTextUpdated(String text);
    }
}
