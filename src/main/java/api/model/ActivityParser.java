/*
 * Parses a list of activity objects from a sync response into Activity2 bookmarks and stores each
 * one in the shared sync store. For each item, onItemStart resets the working activity, readItem
 * fills it field by field, and onItemEnd stamps and stores it. Nested threads, badges and
 * destinations go to sub-parsers that are built on first use and write into the same sync store.
 * As items end, their ids are removed from activityIds, so onResponseEnd passes only the ids that
 * were not stored on to syncStore.ids. With loadFromDb set, an item only updates a stored bookmark
 * whose created time matches.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.android.client.core.application.PepperApplication2;
import app.data.dao.ActivityDao;
import app.data.entity.Activity2;
import app.init.CursorParser;

import java.util.ArrayList;

public class ActivityParser extends CursorParser {
	public final ArrayList<Long> activityIds;
	public Activity2 activity;
	
	/**
	 * -1 means no activity_id has been read yet for the current item.
	 */
	public long activityId = -1;
	
	/** Whether to load data from database. */
    public boolean loadFromDb = false;
    /**
     * Largest created time in milliseconds among the items accepted in this response;
     * onResponseStart resets it to 0.
     */
    public long latestCreated = 0;
    
    /**
     * Latches to true once any badge id read is absent from the badge table, and stays true across
     * items, so later badges are not queried again.
     */
    public boolean badgeMissing = false;
    
    public DestinationParser destinationParser;
    public BadgeParser badgeParser;
    
    public UserProfileParser threadInfoParser;
    public ThreadParser threadParser;
	
    /**
     * Holds the constructor's arguments; it has no build method, so the caller passes these values
     * to the constructor itself.
     */
    public static class Builder {
    	public final Context context;
    	public Bundle2 cache;
        public ArrayList<Long> activityIds;
        
        public Builder(final Context context) {
            this.context = context;
        }
    }
	
	public ActivityParser(final Context context, final Bundle2 cache, final ArrayList<Long> activityIds) {
		super(context, cache);
		
		this.activityIds = activityIds;
		
		activity = new Activity2();
	}
	
    @Override
    public void onResponseStart() {
        objectCount = 0;
        latestCreated = 0;
    }
    
    @Override
    public void onResponseEnd() {
        // Example: with activityIds [5, 7, 9] and items 5 and 9 stored, only 7 is appended to
        // syncStore.ids; the ids list is created on first use.
        if(activityIds != null && !activityIds.isEmpty()) {
            if(syncStore.ids == null)
                syncStore.ids = new ArrayList<>();
            
            syncStore.ids.addAll(activityIds);
        }
    }

    @Override
    public void onItemStart() {
        activity = new Activity2();
        activityId = -1;
    }

    @Override
    public void onItemEnd() {
        // Null means readItem rejected the item, so nothing is stored and its id stays in
        // activityIds.
        if(activity == null)
            return;
        
        activity.syncDate = syncTimestamp;
        
        syncStore.addBookmark(activity, false);

        activity = new Activity2();
        
        if(activityIds != null) {
            // Removes the id by value, not by index.
            activityIds.remove(Long.valueOf(activityId));
        }
    }

    @Override
    public void readItem(JsonReader reader, String name) {
        try {
            if("activity_id".equals(name)) {
                activityId = reader.nextLong();
                
                // Replaces the fresh object with the stored bookmark; if none exists, the rest of
                // the item is skipped and activity stays null, so onItemEnd stores nothing.
                if(loadFromDb) {
                    ActivityDao dao = PepperApplication2.sharedDatabase.activityDao();
                    activity = dao.loadBookmark(activityId);
                    
                    if(activity == null) {
                    	while (reader.hasNext()) {
                            reader.skipValue();
                        }
                    }
                } else {
                	activity.id = activityId;
                }
            } else if("activity_type_id".equals(name)) {
                activity.typeId = reader.nextLong();
            } else if("display_type".equals(name)) {
                activity.displayType = reader.nextString();
            } else if("created".equals(name)) {
                // The value arrives in seconds; 1700000000 becomes 1700000000000 ms.
                final long created = reader.nextLong() * 1000; //convert to ms
                
                if(loadFromDb) {
                    if(activity.created != created) { //created date differs from the stored one -> skip new data
                    	// Setting activity to null discards the item, and the skip loop consumes
                    	// its remaining fields.
                    	activity = null;
                    	 
                    	while (reader.hasNext()) {
                             reader.skipValue();
                        }
                    } else {
                        activity.created = created;
                        latestCreated = Math.max(latestCreated, created);
                    }
                } else {
                    activity.created = created;
                    latestCreated = Math.max(latestCreated, created);
                }
            } else if("read".equals(name)) {
                activity.read = reader.nextBoolean();
            } else if("icon".equals(name)) {
                activity.icon = reader.nextString();
            } else if("display_information".equals(name)) {
                reader.beginObject();
                while(reader.hasNext()) {
                    final String key = reader.nextName();
                    
                    if("line1".equals(key)) {
                    	activity.line1 = reader.nextString();
                    } else if("line2".equals(key)) {
                    	activity.line2 = reader.nextString();
                    } else if("line3".equals(key)) {
                    	activity.line3 = reader.nextString();
                    }  else if("thread".equals(key)) {
                        // The thread parser and its poster parser are built on the first thread
                        // and reused for later items; both write into syncStore.
                        if(threadParser == null) {
                            if(threadInfoParser == null) {
                                final UserProfileParser.Builder builder = new UserProfileParser.Builder(context);
                                builder.syncStore = syncStore;
                                builder.trackBadges = true;
                                
                                threadInfoParser = builder.build();
                            }
                            
                            final ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
                        	builder.cache = syncStore;
                            builder.poster = threadInfoParser;
                            builder.storedOnly = true;
                            builder.hasExtendedState = false;
                            builder.displayUpdatePending = true;
                            
                            threadParser = builder.build();
                        }

                    	// threadId takes the value returned by parse, which consumes the nested
                    	// thread object.
                    	activity.threadId = threadParser.parse(reader, syncTimestamp);
                    } else if("badge".equals(key)) {
                        if(badgeParser == null) {
                            badgeParser = new BadgeParser(context, syncStore);
                        }

                        activity.badgeId = badgeParser.readBadge(reader, syncTimestamp);
                        
                        // A badge id of -1 or below is not looked up; a count below 1 means the
                        // badge is not yet in the database.
                        if(!badgeMissing && activity.badgeId > -1) {
                            badgeMissing = PepperApplication2.sharedDatabase.badgeDao().countById(activity.badgeId) < 1;
                        }
                    } else {
                        reader.skipValue();
                    }
                }
                
                reader.endObject();
            } else if("destination".equals(name)) {
                // Built on first use and reused; the result of parseDestination is kept as the
                // destination hash.
                if(destinationParser == null) {
                    DestinationParser.DestinationParserBuilder builder = new DestinationParser.DestinationParserBuilder(context);
                    builder.target = syncStore;
                    
                    destinationParser = builder.build();
                }

                activity.destinationHash = destinationParser.parseDestination(reader, syncTimestamp);
            } else {
                reader.skipValue();
            }
        } catch (Throwable thrown) {
            // Lets every failure, including checked ones such as IOException, escape readItem
            // unchanged even though readItem declares none.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows the given throwable, also a checked one, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
