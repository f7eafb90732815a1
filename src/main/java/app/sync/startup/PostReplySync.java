/*
 * Stores a reply locally without any network call. The constructor maps its arguments onto fields
 * and turns message newlines into HTML breaks. execute builds a ThreadSettings from those fields
 * and adds it to a Bundle2. RichContentParser then parses the message into that same bundle, and
 * the whole bundle is applied in one transaction.
 */
package app.sync.startup;

import android.content.Context;

import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.RichContentParser;
import app.richtext.RichTextParser;
import app.sync.tasks.Task;
import app.badge.ChangeApplier;
import app.data.entity.ThreadSettings;

public class PostReplySync extends Task {

    public final Context context;

    public final long parentId;
    public final long replyToId;
    public final String text;
    public final long userId;
    public final String message;
    public final long threadId;

    /**
     * Note the renaming: createLinkId becomes threadId, topCommentId becomes parentId, topLevelId
     * becomes replyToId and title becomes text.
     */
    public PostReplySync(Context context, long createLinkId, long topCommentId, String systemHint, long topLevelId,
                         String title, long userId, String message)
    {
        this.context = context;
        this.threadId = createLinkId;
        this.parentId = topCommentId;
        this.replyToId = topLevelId;
        this.text = title;
        // Each "\n" becomes "<br/>", so "a\nb" is stored as "a<br/>b"; a null message throws
        // NullPointerException here.
        this.message = message.replace("\n", "<br/>");
        this.userId = userId;
    }

    @Override
    public int execute() {
        ThreadSettings settings = new ThreadSettings();
        settings.guildId = threadId;
        // The title is kept as the name only when replyToId is -1; for any other value name is
        // left unset.
        if (replyToId == -1) {
            settings.name = text;
        }
        settings.parentId = replyToId;
        settings.lastMessage = parentId;
        settings.lastPin = userId;
        settings.isArchived = true;
        settings.updatedAt = System.currentTimeMillis();
        settings.slowmode = 8;
        settings.createdAt = Long.MAX_VALUE;
        settings.isPrivate = true;

        Bundle2 cache = new Bundle2();
        // The settings must be in the cache before parsing, because the parser and the settings
        // share this one bundle.
        cache.addProfile(settings);
        RichTextParser parser = new RichTextParser(context);
        RichContentParser contentParser = new RichContentParser(cache, parser, 5);
        // The parser is given threadId as its commentId, since settings.guildId was just set to
        // threadId.
        contentParser.commentId = settings.guildId;
        // The message was converted in the constructor, so the parser sees "<br/>" instead of
        // newlines.
        contentParser.parseAndStore(message);

        // apply changes
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cache);

        return 1;
    }

}
