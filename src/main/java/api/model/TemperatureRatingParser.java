package api.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * The JSON parser implementation for thread lists ordered by temperature rating.
 */
public class TemperatureRatingParser extends ThreadListTask {
    public final boolean trackUsage;
    
    /**
     * Creates a new instance of {@link TemperatureRatingParser}.
     * @param context
     *            The application context.
     * @param trackUsage
     *            Whether to add the tag to the sync store keywords.
     */
    public TemperatureRatingParser(Context context, StringBuilder queryBuilder, Bundle2 cache, String tag, boolean trackHotness, boolean trackUsage) {
        // Fixed arguments select ordering by "temperature_rating" over the
        // "threads_temperature_rating" table.
        super(context, queryBuilder, cache, tag, 0L, "temperature_rating", "threads_temperature_rating", null, true, trackHotness, false, 8);

        this.trackUsage = trackUsage;
    }
    
    /**
     * The parser builder class for {@link TemperatureRatingParser}
     * 
     */
    public static class Builder {
        public Context context;
        public Bundle2 cache;
        public StringBuilder builder;
        
        public String title = null;
        public boolean flag = false, enabledFlag = false;

        /**
         * Creates a new instance of {@link Builder} to build a new
         * {@link TemperatureRatingParser}
         * 
         * @param context
         *            The application context.
         */
        public Builder(Context context) {
            this.context = context;
        }
    }

    @Override
    public void onResponseEnd () {
        // The parent's end handling runs first; the tag is then recorded only when usage tracking
        // is on.
        super.onResponseEnd();

        if(trackUsage){
            if(syncStore.keywords == null) {
                syncStore.keywords = new ArrayList<>();
            }

            // The tag is appended on every response, so repeated syncs add duplicates to the
            // keyword list.
            syncStore.keywords.add(this.searchQuery);
        }
    }
}
