/*
 * Reads one card JSON object into a Step tagged with the caller's two ids and queues it in
 * syncStore.steps for later storage. Top-level fields and the nested display_information object
 * are read in one pass, and unknown keys are skipped so the reader stays aligned. Button
 * destinations go through a DestinationParser that is built on first use, shared by both buttons
 * and by later calls, and writes into the same sync store with referenceTime.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.Step;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The JSON parser implementation for {@link Step} objects
 * 
 */
public class CardParser {
    /** The application context. */
    public final Context context;

    /**
     * Shared sink for parsed steps and for the data the destination parser writes.
     */
    public final Bundle2 syncStore;
    public DestinationParser destinationParser;

    /** The reference time for sync operations. */
    public final long referenceTime;

    /**
     * Creates a new instance of {@link CardParser}
     * @param context
     *            The application context.
     * @param syncStore
     *            The cache bundle to store parsed cards to.
     * @param referenceTime
     *            The reference time for sync operations.
     */
    public CardParser(Context context, Bundle2 syncStore, long referenceTime) {
        this.context = context;
        this.syncStore = syncStore;

        this.referenceTime = referenceTime;
    }

    /**
     * The reader must be positioned at the start of the card object; it is left just past the
     * object's end.
     */
    public void parseCard(final JsonReader reader, long stepId, long infoId) throws IOException {
        Step step = new Step();
        // The stepId argument is the user id, infoId the banner type.
        step.userId = stepId;
        step.bannerType = infoId;

        reader.beginObject();
        while (reader.hasNext()) {
            final String key = reader.nextName();
            if ("caption".equals(key)) {
                step.caption = reader.nextString();
            } else if ("icon_url".equals(key)) {
                step.iconUrl = reader.nextString();
            } else if ("display_type".equals(key)) {
                step.bannerDisplayType = reader.nextString();
            } else if ("display_information".equals(key)) {
                // display_information holds the texts and the button destinations, all read inside
                // this nested object.
                reader.beginObject();
                while (reader.hasNext()) {
                    final String key2 = reader.nextName();
                    if ("title".equals(key2)) {
                        step.title = reader.nextString();
                    } else if ("tag".equals(key2)) {
                        step.tag = reader.nextString();
                    } else if ("description".equals(key2)) {
                        step.description = reader.nextString();
                    } else if ("button1_text".equals(key2)) {
                        step.button1Text = reader.nextString();
                    } else if ("button1_destination".equals(key2)) {
                        // The second button uses the same lazy creation, so whichever destination
                        // appears first builds the parser.
                        if(destinationParser == null) {
                            DestinationParser.DestinationParserBuilder builder = new DestinationParser.DestinationParserBuilder(context);
                            builder.target = syncStore;
                            
                            destinationParser = builder.build();
                        }

                        // The value returned by parseDestination becomes destination1, with
                        // referenceTime passed as the sync time.
                        step.destination1 = destinationParser.parseDestination(reader, referenceTime);
                    } else if ("button2_text".equals(key2)) {
                        step.button2Text = reader.nextString();
                    } else if ("button2_destination".equals(key2)) {
                        if(destinationParser == null) {
                            DestinationParser.DestinationParserBuilder builder = new DestinationParser.DestinationParserBuilder(context);
                            builder.target = syncStore;
                            
                            destinationParser = builder.build();
                        }

                        step.destination2 = destinationParser.parseDestination(reader, referenceTime);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        //add to sync store
        if(!"double_action".equals(step.bannerDisplayType)) {
            if(syncStore.steps == null)
                syncStore.steps = new ArrayList<Step>();

            syncStore.steps.add(step);
        }
    }
}
