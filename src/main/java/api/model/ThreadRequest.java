/*
 * Extends CommentReader so every parsed comment is also tagged with the list it was fetched from.
 * Each item end appends a ThreadTag pairing commentId and threadId with listName to
 * syncStore.threadTags. At response start, a list name whose number after "list" is 1 also pushes
 * a (threadId, listName) pair onto syncStore.pushedTitles.
 */
package api.model;

import android.content.Context;

import app.data.entity.ThreadTag;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThreadRequest extends CommentReader {
    public final String listName;
    public ThreadTag listInfo;

    public static class Builder {
        public Context context;
        public Bundle2 parent;
        public UserProfileParser parser;
        public String listName;
        public boolean quirksMode = false;
        public boolean tagMode = false;
        public boolean tagTime = false;

        public Builder(Context context) {
            this.context = context;
        }

        public ThreadRequest build() {
            // The constructor takes tagMode, tagTime and then quirksMode, in that order, and all
            // three default to false.
            return new ThreadRequest(context, parent, listName, parser, tagMode, tagTime, quirksMode);
        }
    }

    public ThreadRequest(Context context, Bundle2 parent, String listName,
        UserProfileParser parser, boolean tagMode, boolean tagTime, boolean quirksMode) {
        super(context, parent, parser, tagMode, tagTime, quirksMode);
        this.listName = listName;
        this.listInfo = new ThreadTag();
    }

    @Override public void onResponseStart() {
        objectCount = 0;

        // The greedy leading .* makes the digits after the last "list" count: "top_list1" and
        // "list01" give 1 and match, while "list1_list2" gives 2 and does not. A digit run too
        // long for an int makes parseInt throw.
        Matcher matcher = Pattern.compile(".*list([0-9]+).*").matcher(listName);

        if (matcher.matches() && matcher.groupCount() == 1 && 1L == Integer.parseInt(
            matcher.group(1))) {
            if (syncStore.pushedTitles == null) {
                syncStore.pushedTitles = new ArrayList<>();
            }
            // Added once per response, with whatever threadId the comment reader holds at that
            // point.
            syncStore.pushedTitles.add(new androidx.core.util.Pair(threadId, listName));
        }
    }

    @Override public void onItemEnd() {
        super.onItemEnd();
        listInfo.commentId = commentId;
        listInfo.threadId = threadId;
        listInfo.listId = listName;
        if (syncStore.threadTags == null) {
            syncStore.threadTags = new ArrayList<>();
        }
        syncStore.threadTags.add(listInfo);
    }

    @Override public void onItemStart() {
        // A new ThreadTag for each item keeps each appended tag a separate object.
        super.onItemStart();
        listInfo = new ThreadTag();
    }
}
