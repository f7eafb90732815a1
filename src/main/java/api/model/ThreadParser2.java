package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.ContextParser;

import java.io.IOException;

public class ThreadParser2 extends ContextParser {
    public final ThreadParser threadParser;

    /**
     * Creates a new instance of {@link ThreadParser2}
     * @param context
     *            The application context.
     * @param cache
     *            The cache bundle to store changes to.
     */
    public ThreadParser2(Context context, Bundle2 cache) {
        super(context, cache);

        ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
        builder.cache = cache;
        builder.storedOnly = true;
        // The wrapped parser handles stored threads only, with extended state on.
        builder.hasExtendedState = true;
        
        threadParser = builder.build();
    }
    
    /**
     * The builder class for generating a new {@link ThreadParser2} object.
     *
     */
    public static class Builder {
        /** The application context. */
        public Context context;
        public Bundle2 cache;

        /**
         * Creates a new instance of {@link Builder} to build a new
         * {@link ThreadParser2}
         * 
         * @param context
         *            The application context.
         */
        public Builder(Context context) {
            this.context = context;
        }
    }

    @Override
    public void readItem(final JsonReader reader, String name) throws IOException {
        if("thread".equals(name)) {
            // Only the "thread" key is parsed; the returned id is not kept.
            threadParser.parse(reader, syncTimestamp);
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onItemStart() {
        //NOT USED
    }

    @Override
    public void onItemEnd() {
        //NOT USED
    }
}
