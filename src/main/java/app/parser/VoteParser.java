package app.parser;

import android.content.Context;
import android.util.JsonReader;

import api.model.Bundle2;
import app.android.client.core.application.PepperApplication2;
import app.data.entity.ThreadOptions;
import app.init.ContextParser;

import java.io.IOException;

/**
 * Reads the answer to a vote ({@code thread_id}, {@code temperature}, {@code vote_count}) into
 * {@link #result}, and the new temperature into the stored thread's row.
 */
public class VoteParser extends ContextParser {

    public final ThreadVote result;

    /**
     * @param result the result to fill; null gives a new one
     */
    public VoteParser(Context context, Bundle2 operations, ThreadVote result) {
        super(context, operations);
        this.result = result != null ? result : new ThreadVote();
    }

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("thread_id".equals(name)) {
            result.threadId = reader.nextLong();
        } else if ("temperature".equals(name)) {
            result.temperature = reader.nextLong();
        } else if ("vote_count".equals(name)) {
            result.voteCount = reader.nextLong();
        } else {
            // skipValue skips a whole value, nested objects included, so the reader stays on the
            // next field.
            reader.skipValue();
        }
    }

    @Override
    public void onItemStart() {
    }

    @Override
    public void onItemEnd() {
        // Runs after all fields of the item; threadId is -1 when the answer held none.
        ThreadOptions thread = PepperApplication2.sharedDatabase.threadDao().getThreadById(result.threadId);
        // A thread that is not stored, or an answer without a temperature, leaves the store
        // untouched.
        if (thread != null && result.temperature != -1L) {
            // The cast keeps only the low 32 bits of the long.
            thread.temperatureRating = (int) result.temperature;
            syncStore.addItem(thread, true);
        }
    }

    public static class Builder {
        public final Context context;
        public Bundle2 operations;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
