/*
 * Reads a JSON array of badge entries for one thread and hands each entry to a shared
 * BadgeParser2, which stores the parsed records in the request bundle. readDataArray first
 * registers the thread id with the bundle. It then numbers each badge by a running index before
 * the per-badge reader fills it; the other item callbacks do nothing.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.ThreadVersion;
import app.init.ContextParser;

public class BadgeListParser extends ContextParser {

    public final BadgeParser2 badgeReader;
    public final long threadId;

    public BadgeListParser(Context context, Bundle2 request, long threadId, BadgeListParserBuilder builder) {
        super(context, request);
        this.badgeReader = new BadgeParser2(request);
        this.threadId = threadId;
    }

    @Override
    public void readItem(JsonReader reader, String name) {
    }

    @Override
    public void readDataArray(JsonReader reader) {
        try {
            BadgeParser2 badgeReader = this.badgeReader;
            long threadId = this.threadId;
            badgeReader.owner.addBadgeThreadId(threadId);
            reader.beginArray();
            while (reader.hasNext()) {
                // The index lives on the shared reader and is never reset here, so numbering
                // continues across calls: the first badge ever read gets version 1, the next gets
                // 2.
                badgeReader.index++;
                badgeReader.badge = new ThreadVersion();
                badgeReader.badge.version = badgeReader.index;
                badgeReader.readBadge(reader, threadId);
            }
            reader.endArray();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onItemStart() {
    }

    @Override
    public void onItemEnd() {
    }

    // Rethrows checked reader exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The builder the constructor takes; its callers pass none.
     */
    public static class BadgeListParserBuilder {
    }
}
