/*
 * Template for sync tasks that read JSON from a stream: a subclass supplies the parser, the stream
 * and a follow-up step, and execute drives them in that order. execute creates an empty Bundle2
 * diff and lets the subclass parser fill it while reading UTF-8 JSON. It then applies the diff to
 * the shared database in one transaction and returns whatever processResponse gives.
 */
package app.sync.tasks;

import android.content.Context;
import android.util.JsonReader;

import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import api.model.Bundle2;
import app.init.ContextParser;
import app.di.factory.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A generic {@link Task} that parses data directly from a stream.
 * <p>
 * Providing a {@link InputStream} is the responsibility of subclasses.
 */
public abstract class JsonStreamTask extends Task {

    public final Context context;

    public JsonStreamTask(Context context) {
        this.context = context;
    }

    /**
     * An IOException anywhere in the try block is reported and yields 2; the finally block closes
     * the reader on every path, including early returns.
     */
    @Override public int execute() {
        int resultCode;

        JsonReader reader = null;
        try {
            Bundle2 diff = new Bundle2();

            ContextParser parser = createParser(diff);
            reader = new JsonReader(new InputStreamReader(openStream(), "UTF-8"));
            parser.parseResponse(reader);

            // A response that yields no objects returns 2 before the database is touched, the same
            // code as a read failure.
            if (parser.objectCount == 0) {
                return 2;
            }

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, diff);
            resultCode = processResponse();
        } catch (IOException e) {
            AppUtils.reportError(e);
            resultCode = 2;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    AppUtils.reportError(ignored);
                }
            }
        }
        return resultCode;
    }

    public abstract ContextParser createParser(Bundle2 diff);

    public abstract InputStream openStream() throws IOException;

    public abstract int processResponse();

}
