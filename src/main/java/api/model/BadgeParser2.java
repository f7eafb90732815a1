/*
 * Fills one ThreadVersion from a badge JSON object and adds it to the owning bundle when the
 * object closes. The caller supplies a fresh badge and bumps index before each call, and readBadge
 * writes into whichever badge is current.
 */
package api.model;

import android.util.JsonReader;

import app.data.entity.ThreadVersion;

import java.io.IOException;

public class BadgeParser2 {
    public ThreadVersion badge;
    public final Bundle2 owner;
    public int index = 0;


    public BadgeParser2(Bundle2 owner) {
        this.owner = owner;
        this.badge = new ThreadVersion();
    }

    public long readBadge(JsonReader reader, long threadId) throws IOException {
        reader.beginObject();
        long badgeId = -1L;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("badge".equals(name)) {
                // A nested badge object is read by a recursive call into the same current record,
                // and the id that call returns is dropped.
                readBadge(reader, threadId);
                continue;
            }
            if ("badge_id".equals(name)) {
                badgeId = reader.nextLong();
                this.badge.etag = threadId;
                this.badge.id = badgeId;
                continue;
            }
            if ("earned".equals(name)) {
                // Seconds become milliseconds: an earned value of 1500 gives a time of 1500000.
                this.badge.time = reader.nextLong() * 1000L;
                continue;
            }
            if ("current_progress".equals(name)) {
                int progress = 0;
                int value = reader.nextInt();
                // Negative progress is clamped to 0, so -3 stores 0; needed_progress below follows
                // the same rule.
                if (value >= 0) {
                    progress = value;
                }
                this.badge.state = progress;
                continue;
            }
            if ("needed_progress".equals(name)) {
                int progress = 0;
                int value = reader.nextInt();
                if (value >= 0) {
                    progress = value;
                }
                this.badge.kind = progress;
                continue;
            }
            reader.skipValue();
        }
        reader.endObject();
        this.owner.addBadgeThreadVersion(this.badge);
        return badgeId;
    }
}
