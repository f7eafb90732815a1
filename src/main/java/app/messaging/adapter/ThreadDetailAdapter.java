/*
 * Lays out a thread detail screen as one RecyclerView list. A block of sections comes first: the
 * thread row, an optional banner, updates, the description or its placeholder, metadata,
 * show-more, additional info with its header and show-more, keyword and card suggestions, event
 * banners, top comments with a header, and a comment-count header. The paged comment cursor
 * handled by the GapCursorAdapter base follows that block. updateCounts turns the section cursors
 * and flags into a chain of exclusive end positions. getCursorItemViewType, getCursorItemId and
 * bindCursorViewHolder test an adapter position against that chain and subtract the section's
 * start to get a row index inside that section's cursor. Comment-cursor indexes are shifted by
 * headerOffset in both directions, so updateCounts must run after any section cursor or flag
 * changes and before the list is notified.
 */
package app.messaging.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.content.RichContentKey;

import app.image.request.ImageRequestManager;
import app.deals.threads.adapters.ForwardingClickListenerA;
import app.deals.threads.adapters.ForwardingClickListenerD;
import app.deals.threads.adapters.ForwardingClickListenerC;
import app.deals.threads.adapters.ForwardingClickListenerB;
import app.deals.threads.adapters.ThreadClickListener3;
import app.deals.threads.adapters.CommentPrimaryClickForwarder;
import app.deals.threads.adapters.CommentSecondaryClickForwarder;
import app.deals.threads.adapters.CursorViewAdapter;
import app.deals.threads.adapters.OptionClickListener2;
import app.deals.threads.adapters.DeleteClickListener;
import app.deals.threads.adapters.CommentRowBinder;
import app.deals.threads.adapters.CommentRowFactory;
import app.deals.threads.adapters.EventCardBinder;
import app.deals.threads.adapters.GapCommentRow;
import app.deals.threads.adapters.HeaderCommentFactory;
import app.deals.threads.adapters.ItemClickRouter;
import app.deals.threads.adapters.ActionTagClickListener;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.SelectableAdapter;
import app.deals.threads.adapters.SelectionHolder2;
import app.deals.threads.adapters.ShowMoreViewFactory;
import app.deals.threads.adapters.SuggestionsBinder;
import app.deals.threads.adapters.ThreadCardBinder;
import app.deals.threads.adapters.ThreadListenerHost;
import app.deals.threads.adapters.ThreadRowStyle;
import app.deals.threads.adapters.ThreadSourceHolder;
import app.deals.threads.adapters.ThreadUpdateCardAdapter;
import app.deals.threads.adapters.CommentActionClickListener;
import app.deals.threads.adapters.PanelSecondaryClickListener;
import app.deals.threads.adapters.DealClickForwarder;
import app.deals.threads.adapters.PanelClickListener;
import app.deals.threads.adapters.ActionClickListener2;
import app.deals.threads.adapters.UserBannerBinder;
import app.image.target.TextViewDrawableTarget;
import app.pinned.holders.AdditionalInfoHolder;
import app.pinned.holders.CommentViewHolder;
import app.pinned.holders.EventHolder;
import app.pinned.holders.KeywordSuggestionsHolder;
import app.pinned.holders.PlaceholderHolder;
import app.pinned.holders.ShowMoreViewHolder;
import app.pinned.holders.SuggestionsHeaderViewHolder;
import app.pinned.holders.SuggestionsViewHolder;
import app.pinned.holders.ThreadDescriptionHolder;
import app.pinned.holders.ThreadUpdateHolder;
import app.pinned.holders.UserTypeBannerViewHolder;
import app.richtext.RichContentRenderer;
import app.richtext.SmileyProvider;
import app.ui.feed.rows.base.DescriptionBinder;
import app.ui.link.ClickableLinkMovementMethod;
import app.badge.CoroutineUtilsKt;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.AbsoluteBuilder;
import time.format.builder.FormatterBuilder.CountdownBuilder;
import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.DateFormatter;
import time.format.style.ListCountdownStrings;
import time.format.style.RelativeFormatter;
import ui.suggestion.adapter.GapCursorAdapter;
import ui.suggestion.adapter.TailCursorAdapter;

public abstract class ThreadDetailAdapter<HVH extends RecyclerView.ViewHolder, TMVH extends RecyclerView.ViewHolder, L extends ThreadDetailAdapter.ThreadDetailListener, DVHM extends DescriptionBinder> extends GapCursorAdapter implements ShowMoreViewFactory.ShowMoreListener {

    /**
     * Single-row cursor for the thread itself. While it is null, closed or empty, getBaseItemCount
     * reports no items at all. updateCounts moves it to its first row to read the banner display
     * type.
     */
    public Cursor threadCursor;
    /**
     * Additional-info rows. updateCounts shows at most three of them unless
     * additionalInfoHelper.expanded is set, and a full count above three adds a show-more row.
     */
    public Cursor additionalInfoCursor;
    /**
     * Event banner rows, placed right after the additional-info show-more row. updateCounts shifts
     * every later end by the event count.
     */
    public Cursor eventCursor;
    /**
     * Chooses between the description row and its placeholder in getCursorItemViewType. In
     * updateCounts it also decides whether the metadata and thread show-more rows exist.
     */
    public boolean hasDescription;
    /**
     * Read only when the placeholder row is bound. True shows the error image, text, colour and
     * retry button; false shows the loading state.
     */
    public boolean descriptionError;
    /**
     * Adds one keyword-suggestions row after the additional-info rows when set; updateCounts must
     * run again after it changes.
     */
    public boolean hasKeywordSuggestions;
    /**
     * Adds one suggestions row after the keyword row when set; the row's content comes from
     * suggestionsHelper's adapter, not from a cursor here.
     */
    public boolean hasSuggestions;
    /**
     * Top comments shown above the full comment list; top comment i sits at adapter position
     * commentTopHeaderEnd + i.
     */
    public Cursor commentTopCursor;
    /**
     * Thread updates, placed right after the optional banner; update i sits at adapter position
     * userTypeBannerEnd + i.
     */
    public Cursor updateCursor;
    public int commentTopEnd = 0;
    public int threadShowMoreEnd = 0;
    public int additionalInfoHeaderEnd = 0;
    public int additionalInfoEnd = 0;
    /**
     * Number of adapter rows before the first comment-cursor row, which is also the end of the
     * comment-count header. Cursor row n is adapter position headerOffset + n, and
     * getBaseItemCount adds this value to the base count.
     */
    public int headerOffset = 0;
    public int updatesEnd = 0;
    /**
     * Start of the event rows. It is set equal to additionalInfoShowMoreEnd before the events are
     * added, so the event range is empty when there are no events. The position checks test this
     * range first because additionalInfoShowMoreEnd is later pushed past the events.
     */
    public int eventsStart = 0;
    public boolean isExpanded = false;
    public int descriptionEnd = 0;
    public int suggestionsEnd = 0;
    public int keywordSuggestionsEnd = 0;
    public int metadataEnd = 0;
    public int additionalInfoShowMoreEnd = 0;
    public int commentTopHeaderEnd = 0;
    public int userTypeBannerEnd = 0;
    public int threadEnd = 0;
    /**
     * Keys registered with idMapper at construction. getCursorItemId passes one of them with each
     * row's own id, so fixed rows, updates, additional info and top comments are mapped under
     * separate keys.
     */
    public final int idKeyGeneric = idMapper.register();
    public final int idKeyThread = idMapper.register();
    public final int idKeyUpdate = idMapper.register();
    public final int idKeyAdditionalInfo = idMapper.register();
    public final int idKeyComment = idMapper.register();
    public final ImageRequestManager imageLoader;
    /**
     * Scratch buffers shared by every helper built in the constructor. In the bindings shown here,
     * each format call into textBuilder is followed at once by toString, before the next row can
     * overwrite the buffer.
     */
    public final StringBuilder textBuilder;
    public final SpannableStringBuilder spannableBuilder;
    /**
     * Absolute formatter handed to updateHelper for update timestamps.
     */
    public final TimeFormatter badgeOptions;
    public final TimeFormatter avatarOptions;
    public final TimeFormatter bannerOptions;
    /**
     * One helper per section. Each holds the listener, shared buffers and formatters used when
     * that section's rows are created and bound below.
     */
    public final ThreadRowStyle additionalInfoHelper;
    public final UserBannerBinder userTypeBannerHelper;
    public final ThreadUpdateCardAdapter updateHelper;
    public final CommentRowBinder commentHelper;
    public final CommentRowFactory commentTopHelper;
    /**
     * Built by the subclass through createDescriptionHelper; its hasMetadata flag decides in
     * updateCounts whether a metadata row follows the description.
     */
    public final DVHM descriptionHelper;
    /**
     * Keeps the comment-count header's commentCount between binds, starting from -1 until the
     * thread row is read.
     */
    public final SelectionHolder2 commentHeaderHelper;
    public final HeaderCommentFactory sectionHeaderHelper;
    public final ShowMoreViewFactory showMoreHelper;
    public final EventCardBinder eventBannerHelper;
    public final ItemClickRouter placeholderHelper;
    /**
     * Wraps the keyword adapter and records in hasResults whether its current cursor has rows.
     */
    public final ThreadSourceHolder keywordHelper;
    public final SuggestionsBinder suggestionsHelper;

    /**
     * Builds the time formatters and one helper per section, handing each helper the same listener
     * so every row click reaches one ThreadDetailListener. createDescriptionHelper is called from
     * here, so a subclass implementation runs before the subclass's own field initialisers.
     */
    public ThreadDetailAdapter(final Context context, final Cursor cursor, final L listener, final ImageRequestManager imageLoader, final SmileyProvider smileyProvider) {
        super(cursor, listener);

        this.imageLoader = imageLoader;
        textBuilder = new StringBuilder();
        spannableBuilder = new SpannableStringBuilder();


        final Resources resources = context.getResources();
        // date time fanciness
        final RelativeBuilder avatarBuilder = new RelativeBuilder(resources);
        avatarBuilder.durationStrategy = new RelativeFormatter();
        avatarBuilder.dateStrategy = new DateFormatter(true, false, true);
        avatarBuilder.mode = 3;
        final TimeFormatter avatar = avatarBuilder.build();
        // Same relative setup, passed to additionalInfoHelper for the created time of
        // additional-info rows.
        final RelativeBuilder commentsBuilder = new RelativeBuilder(resources);
        commentsBuilder.durationStrategy = new RelativeFormatter();
        commentsBuilder.dateStrategy = new DateFormatter(false, false, true);
        commentsBuilder.mode = 3;
        final TimeFormatter comments = commentsBuilder.build();


        // Absolute formatter for updates, kept in badgeOptions and passed to updateHelper.
        final AbsoluteBuilder badgeBuilder = new AbsoluteBuilder(resources);
        badgeBuilder.dateStrategy = new DateFormatter(false, false, true);
        badgeOptions = badgeBuilder.build();

        final AbsoluteBuilder avatarBuilder2 = new AbsoluteBuilder(resources);
        avatarBuilder2.dateStrategy = new DateFormatter(true, true, true);
        avatarOptions = avatarBuilder2.build();

        final AbsoluteBuilder banner = new AbsoluteBuilder(resources);
        banner.dateStrategy = new DateFormatter(true, true, true);
        bannerOptions = banner.build();


        // helper
        additionalInfoHelper = new ThreadRowStyle(listener, spannableBuilder, smileyProvider, imageLoader, comments, textBuilder, context);
        userTypeBannerHelper = new UserBannerBinder(listener, this.imageLoader);
        updateHelper = new ThreadUpdateCardAdapter(context, listener, spannableBuilder, smileyProvider, imageLoader, badgeOptions, textBuilder);
        commentHelper = new CommentRowBinder(context, resources, listener, spannableBuilder, smileyProvider, imageLoader, avatar, textBuilder);
        commentTopHelper = new CommentRowFactory(context, listener, spannableBuilder, smileyProvider, imageLoader, avatar, textBuilder);
        descriptionHelper = createDescriptionHelper(context, smileyProvider, listener);
        commentHeaderHelper = new SelectionHolder2();
        sectionHeaderHelper = new HeaderCommentFactory();
        showMoreHelper = new ShowMoreViewFactory(this);
        // Countdown formatter for event banners. The tablet flag comes from a boolean resource, so
        // the choice of event logo images follows the device configuration.
        final CountdownBuilder timerBuilder = new CountdownBuilder(resources);
        timerBuilder.countdownStrategy = new ListCountdownStrings();
        final TimeFormatter timerOptions = timerBuilder.build();
        final boolean isTablet = resources.getBoolean(com.preisjaeger.R.bool.event_use_tablet_logo_images);
        eventBannerHelper = new EventCardBinder(timerOptions, listener, this.imageLoader, false, isTablet);
        placeholderHelper = new ItemClickRouter(listener);

        // suggestions
        final SuggestionsAdapter adapter = new SuggestionsAdapter(context, imageLoader);
        adapter.dealCardRenderer.listener = listener;
        adapter.discussionCardRenderer.listener = listener;
        adapter.twoLinesRenderer.listener = listener;
        // The keyword adapter starts with a null cursor; swapKeywordSuggestionsCursor fills it
        // later.
        final KeywordAdapter keywordAdapter = new KeywordAdapter(context, null, listener);
        keywordHelper = new ThreadSourceHolder(keywordAdapter);
        // This margin is subtracted from the parent width to size the suggestion cards in
        // createCursorViewHolder.
        final int margin = resources.getDimensionPixelSize(com.preisjaeger.R.dimen.thread_detail_suggestion_card_remaining_space);
        suggestionsHelper = new SuggestionsBinder(adapter, margin);
    }

    @Override
    public CursorViewAdapter createGapHelper(final GapCursorAdapter.GapListener listener) {
        final ThreadDetailListener threadListener = (ThreadDetailListener) listener;
        return new GapCommentRow(threadListener, "comments_posted");
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        final CommentRowBinder helper = this.commentHelper;
        final Cursor cursor = this.cursor;
        if (cursor.moveToPosition(position)) {
            final Context context = commentHolder.itemView.getContext();
            // Ids and flags are stored on the holder because the click listeners set up in
            // createItemViewHolder read the holder back from the view tags.
            commentHolder.commentId = cursor.getLong(cursor.getColumnIndex("comments_id"));
            commentHolder.userIgnored = 1 == cursor.getInt(cursor.getColumnIndex("users_ignored"));
            // fade out the background of the highlighted comment once
            if (position == helper.highlightedPosition) {
                // Reset before animating so that a later rebind of the same position does not
                // replay the fade.
                helper.highlightedPosition = -1;
                final View itemView = commentHolder.itemView;
                final int[] colors = new int[2];
                colors[0] = helper.highlightBackgroundColor;
                // The end colour keeps the highlight's RGB with alpha 0, so the row fades to
                // transparent; an opaque highlight reaches the same colour at zero alpha after
                // 1000 ms.
                colors[1] = Color.argb(0, Color.red(helper.highlightBackgroundColor), Color.green(helper.highlightBackgroundColor),
                        Color.blue(helper.highlightBackgroundColor));
                final ObjectAnimator animator = ObjectAnimator.ofInt(itemView, "backgroundColor", colors);
                // ArgbEvaluator interpolates each colour channel separately; plain int
                // interpolation of two packed colours would pass through unrelated colours on the
                // way.
                animator.setEvaluator(new ArgbEvaluator());
                animator.setDuration(1000L);
                animator.setInterpolator(helper.highlightInterpolator);
                animator.start();
            }
            commentHolder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            commentHolder.hasProfileUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            helper.imageLoader.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url"))).apply(helper.avatarOptions)
                    .into(commentHolder.avatarView);
            final String badgeUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
            // A null or empty badge URL clears the image, so a recycled holder does not keep the
            // badge of the row it showed before.
            if (!TextUtils.isEmpty(badgeUrl)) {
                helper.imageLoader.load(badgeUrl).apply(helper.badgeOptions).into(commentHolder.badgeView);
            } else {
                commentHolder.badgeView.setImageDrawable(null);
            }
            final String username = cursor.getString(cursor.getColumnIndex("users_username"));
            final String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            commentHolder.usernameView.setText(username);
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                final int iconSize = commentHolder.itemView.getContext().getResources()
                        .getDimensionPixelSize(com.preisjaeger.R.dimen.row_comment_user_title_icon_size);
                helper.imageLoader.load(userTypeIconUrl).apply(helper.userTypeIconOptions)
                        .into(new TextViewDrawableTarget(commentHolder.usernameView, iconSize, iconSize));
            } else {
                // Clears any user-type icon left on a recycled holder when this user has none.
                commentHolder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
            }
            // For an ignored user, the body is replaced with a fixed string and link movement is
            // removed. Body clicks go to ignoredUserClickListener, which can find the holder
            // through the tag set here. contentVisible records that the real text is hidden.
            if (commentHolder.userIgnored) {
                commentHolder.bodyView.setText(com.preisjaeger.R.string.comment_ignored_user);
                commentHolder.bodyView.setTextAppearance(com.preisjaeger.R.style.Widget_Ignored_TextAppearance);
                commentHolder.itemView.setClickable(true);
                commentHolder.bodyView.setTag(commentHolder);
                commentHolder.bodyView.setMovementMethod(null);
                commentHolder.bodyView.setOnClickListener(helper.ignoredUserClickListener);
                commentHolder.contentVisible = false;
            } else {
                // Removes the ignored-user click listener a recycled holder may still carry. The
                // row's clickability then follows what RichContentRenderer returns for the
                // rendered body.
                commentHolder.bodyView.setOnClickListener(null);
                commentHolder.bodyView.setTextAppearance(com.preisjaeger.R.style.TextAppearance_AppCompat_Body1);
                final boolean clickable = RichContentRenderer.setRichContent(commentHolder.bodyView, helper.imageLoader, helper.spannableBuilder, cursor,
                        helper.smileyProvider, ClickableLinkMovementMethod.getInstance());
                commentHolder.itemView.setClickable(clickable);
                commentHolder.contentVisible = true;
            }
            // timeFormatter writes into the shared textBuilder, so its text is copied into the
            // view before any other format call.
            helper.timeFormatter.format(helper.textBuilder, cursor.getLong(cursor.getColumnIndex("comments_posted")));
            commentHolder.postedView.setText(helper.textBuilder.toString());
            final String status = cursor.getString(cursor.getColumnIndex("comments_status"));
            // Exactly one of the four branches below runs. moderation, deleted and active are
            // matched as exact strings; any other value, null included, falls to the generic
            // branch, which shows the raw status text.
            final boolean moderated = "moderation".equals(status);
            final boolean deleted = "deleted".equals(status);
            final boolean active = "active".equals(status);
            if (moderated) {
                commentHolder.statusView.setText(com.preisjaeger.R.string.comment_moderated);
                commentHolder.statusView.setTextColor(ContextCompat.getColor(context, com.preisjaeger.R.color.thread_detail_comment_moderated));
                CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.statusView, com.preisjaeger.R.drawable.ic_moderated_16dp, 0, 0, 0);
                commentHolder.likeCountView.setEnabled(false);
                commentHolder.moreButton.setEnabled(false);
                commentHolder.statusContainer.setVisibility(View.VISIBLE);
            } else if (deleted) {
                commentHolder.statusView.setText(com.preisjaeger.R.string.comment_deleted);
                commentHolder.statusView.setTextColor(ContextCompat.getColor(context, com.preisjaeger.R.color.thread_detail_comment_deleted));
                CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.statusView, com.preisjaeger.R.drawable.ic_deleted_16dp, 0, 0, 0);
                commentHolder.likeCountView.setEnabled(false);
                commentHolder.moreButton.setEnabled(false);
                commentHolder.statusContainer.setVisibility(View.VISIBLE);
            } else if (active) {
                // Active comments hide the status container and re-enable the like count and more
                // button, which an earlier bind of a non-active row may have disabled on this
                // holder.
                commentHolder.statusView.setCompoundDrawables(null, null, null, null);
                commentHolder.statusView.setText(null);
                commentHolder.likeCountView.setEnabled(true);
                commentHolder.moreButton.setEnabled(true);
                commentHolder.statusContainer.setVisibility(View.GONE);
            } else {
                commentHolder.statusView.setText(status);
                commentHolder.statusView.setTextColor(ContextCompat.getColor(context, com.preisjaeger.R.color.thread_detail_comment_generic_status));
                CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.statusView, com.preisjaeger.R.drawable.ic_generic_status_16dp, 0, 0, 0);
                commentHolder.likeCountView.setEnabled(false);
                commentHolder.moreButton.setEnabled(false);
                commentHolder.statusContainer.setVisibility(View.VISIBLE);
            }
            final long likes = cursor.getLong(cursor.getColumnIndex("comments_likes"));
            // A count of zero hides the count view; any positive count is shown as its decimal
            // text.
            if (likes > 0L) {
                commentHolder.likeCountView.setVisibility(View.VISIBLE);
                commentHolder.likeCountView.setVisibility(View.VISIBLE);
                commentHolder.likeCountView.setText(String.valueOf(likes));
            } else {
                commentHolder.likeCountView.setVisibility(View.GONE);
            }
            final boolean liked = 1 == cursor.getInt(cursor.getColumnIndex("comments_liked"));
            // The more button shows its disabled icon for every non-active status.
            commentHolder.moreButton.setImageResource(!active ? com.preisjaeger.R.drawable.ic_more_vertical_disabled_24dp
                    : com.preisjaeger.R.drawable.ic_more_vertical_24dp);
            // The like-count icon and colour depend only on active and liked, while the like and
            // quote buttons below also require that the user is not ignored. For example, an
            // active, liked comment from an ignored user shows a highlighted count but disabled
            // like and quote buttons.
            CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.likeCountView, 0, 0,
                    !active ? com.preisjaeger.R.drawable.ic_liker_count_disable_16dp
                    : liked ? com.preisjaeger.R.drawable.ic_liker_count_highlighted_16dp
                    : com.preisjaeger.R.drawable.ic_liker_count_normal_16dp, 0);
            commentHolder.likeCountView.setTextColor(!active ? helper.disabledColor : liked ? helper.likedColor : helper.defaultColor);
            CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.likeButton,
                    !commentHolder.userIgnored && active
                    ? liked ? com.preisjaeger.R.drawable.ic_like_highlighted_12dp
                    : com.preisjaeger.R.drawable.ic_like_normal_12dp : com.preisjaeger.R.drawable.ic_like_disabled_12dp,
                    0, 0, 0);
            // The label switches to the unlike string whenever liked is set, even while the button
            // is disabled.
            commentHolder.likeButton.setText(liked ? com.preisjaeger.R.string.comment_unlike_action
                    : com.preisjaeger.R.string.comment_like_action);
            commentHolder.likeButton.setTextColor(active && !commentHolder.userIgnored ? liked ? helper.likedColor : helper.defaultColor
                    : helper.disabledColor);
            commentHolder.likeButton.setEnabled(active && !commentHolder.userIgnored);
            commentHolder.quoteButton.setEnabled(active && !commentHolder.userIgnored);
            commentHolder.quoteButton.setTextColor(active && !commentHolder.userIgnored ? helper.defaultColor : helper.disabledColor);
            CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.quoteButton,
                    !commentHolder.userIgnored && active ? com.preisjaeger.R.drawable.ic_quote_row_comment_width_18dp
                    : com.preisjaeger.R.drawable.ic_quote_disabled_row_comment_width_18dp, 0, 0, 0);
            // A mobile origin adds an icon at the end of the posted time; passing 0 removes an
            // icon left from a previous bind.
            final boolean mobile = CoroutineUtilsKt.isMobileOrigin(cursor.getString(cursor.getColumnIndex("comments_origin")));
            CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.postedView, 0, 0, mobile ? com.preisjaeger.R.drawable.ic_mobile_time_12dp : 0, 0);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bodyView.setTag(null);
        } else if (holder instanceof AdditionalInfoHolder) {
            ((AdditionalInfoHolder) holder).bodyView.setTag(null);
        } else if (holder instanceof ThreadDescriptionHolder) {
            ((ThreadDescriptionHolder) holder).description.setTag(null);
        } else if (holder instanceof ThreadUpdateHolder) {
            ((ThreadUpdateHolder) holder).content.setTag(null);
        }
    }

    @Override
    public int getBaseItemCount() {
        final Cursor cursor = threadCursor;
        if (cursor != null && !cursor.isClosed() && threadCursor.getCount() != 0) {
            final int count = super.getBaseItemCount();
            final int total = count == 0 ? count + 1 : count;
            return headerOffset + total;
        }
        return 0;
    }

    /**
     * Drops every cursor reference and empties both suggestion adapters, then rebuilds the section
     * ends for the empty state before the list is told to redraw.
     */
    public void clearCursors() {
        threadCursor = null;
        cursor = null;
        commentTopCursor = null;
        updateCursor = null;
        additionalInfoCursor = null;
        eventCursor = null;
        swapSuggestionsCursor((Cursor) null);
        swapKeywordSuggestionsCursor((Cursor) null);
        // Must run before the notify so the new layout is read from the emptied cursors. With all
        // flags false, every end collapses to the single description slot at 1 and headerOffset
        // becomes 2.
        updateCounts();
        notifyDataSetChanged();
    }

    @Override
    public int getSectionOffset(final int cursorPosition) {
        return cursorPosition + headerOffset;
    }

    @Override
    public long getCursorItemId(final int position) {
        final int start = eventsStart;
        // This range has rows only when updateCounts counted events, so eventCursor is non-null
        // whenever it is reached. Event ids are returned as read, without idMapper.
        if (position >= start && position < additionalInfoShowMoreEnd) {
            if (eventCursor.moveToPosition(position - start)) {
                final Cursor cursor = eventCursor;
                return cursor.getLong(cursor.getColumnIndex("events_id"));
            }
            return -1L;
        }
        final int bannerEnd = userTypeBannerEnd;
        if (position < threadEnd) {
            return idMapper.map(idKeyGeneric, 0L);
        }
        if (position < bannerEnd) {
            return idMapper.map(idKeyThread, 6L);
        }
        if (position < updatesEnd) {
            // Update i sits at userTypeBannerEnd + i; with one thread row and a banner,
            // userTypeBannerEnd is 2 and position 3 reads update 1.
            if (this.updateCursor.moveToPosition(position - bannerEnd)) {
                final Cursor updates = this.updateCursor;
                return idMapper.map(idKeyUpdate, updates.getLong(updates.getColumnIndex("updates_id")));
            }
            return -1L;
        }
        if (position < descriptionEnd) {
            return idMapper.map(idKeyGeneric, 2L);
        }
        if (position < metadataEnd) {
            return idMapper.map(idKeyGeneric, 3L);
        }
        if (position < threadShowMoreEnd) {
            return idMapper.map(idKeyGeneric, 4L);
        }
        final int headerEnd = additionalInfoHeaderEnd;
        if (position < headerEnd) {
            return idMapper.map(idKeyGeneric, 1L);
        }
        if (position < additionalInfoEnd) {
            final Cursor cursor = additionalInfoCursor;
            // The additional-info cursor may be null here, in which case the row gets -1 rather
            // than an exception.
            if (cursor != null && cursor.moveToPosition(position - headerEnd)) {
                final Cursor info = additionalInfoCursor;
                return idMapper.map(idKeyAdditionalInfo, info.getLong(info.getColumnIndex("additional_info_id")));
            }
            return -1L;
        }
        if (position < keywordSuggestionsEnd) {
            return idMapper.map(idKeyGeneric, 7L);
        }
        if (position < suggestionsEnd) {
            return idMapper.map(idKeyGeneric, 8L);
        }
        if (position < additionalInfoShowMoreEnd) {
            return idMapper.map(idKeyGeneric, 5L);
        }
        final int topHeaderEnd = this.commentTopHeaderEnd;
        if (position < topHeaderEnd) {
            return idMapper.map(idKeyGeneric, 9L);
        }
        if (position < commentTopEnd) {
            final Cursor topComments = this.commentTopCursor;
            // Top comment i sits at commentTopHeaderEnd + i; in the layout traced in updateCounts,
            // position 15 reads top comment 1.
            if (topComments != null && topComments.moveToPosition(position - topHeaderEnd)) {
                final Cursor cursor = this.commentTopCursor;
                return idMapper.map(idKeyComment, cursor.getLong(cursor.getColumnIndex("comments_id")));
            }
            return -1L;
        }
        final int offset = headerOffset;
        // By this point only the comment-count header lies before headerOffset.
        if (position < offset) {
            return idMapper.map(idKeyGeneric, -6666L);
        }
        return super.getCursorItemId(position - offset);
    }

    @Override
    public int getCursorOffset(final int adapterPosition) {
        return adapterPosition - headerOffset;
    }

    @Override
    public int getCursorItemViewType(final int position) {
        if (position >= eventsStart && position < additionalInfoShowMoreEnd) {
            return com.preisjaeger.R.id.view_type_event_banner;
        }
        if (position < threadEnd) {
            return com.preisjaeger.R.id.view_type_thread;
        }
        if (position < userTypeBannerEnd) {
            return com.preisjaeger.R.id.view_type_user_type_banner;
        }
        if (position < updatesEnd) {
            return com.preisjaeger.R.id.view_type_update;
        }
        if (position < descriptionEnd) {
            // The single slot after the updates is always present; the flag only picks which row
            // type fills it.
            return hasDescription ? com.preisjaeger.R.id.view_type_description
                    : com.preisjaeger.R.id.view_type_description_placeholder;
        }
        if (position < metadataEnd) {
            return com.preisjaeger.R.id.view_type_metadata;
        }
        if (position < threadShowMoreEnd) {
            return com.preisjaeger.R.id.view_type_thread_show_more;
        }
        if (position < additionalInfoHeaderEnd) {
            return com.preisjaeger.R.id.view_type_additional_info_header;
        }
        if (position < additionalInfoEnd) {
            return com.preisjaeger.R.id.view_type_additional_info;
        }
        if (position < keywordSuggestionsEnd) {
            return com.preisjaeger.R.id.view_type_thread_keyword_suggestions;
        }
        if (position < suggestionsEnd) {
            return com.preisjaeger.R.id.view_type_suggestions;
        }
        if (position < additionalInfoShowMoreEnd) {
            return com.preisjaeger.R.id.view_type_additional_info_show_more;
        }
        if (position < commentTopHeaderEnd) {
            return com.preisjaeger.R.id.view_type_comment_top_header;
        }
        if (position < commentTopEnd) {
            return com.preisjaeger.R.id.view_type_comment_top;
        }
        final int offset = headerOffset;
        if (position < offset) {
            return com.preisjaeger.R.id.view_type_comment_header;
        }
        return super.getCursorItemViewType(position - offset);
    }

    @Override
    public void removeGapAt(final int position) {
        final int cursorPosition = position - headerOffset;
        this.gapHelper.viewTypes.delete(cursorPosition);
    }

    @Override
    public boolean isGapAt(final int position) {
        final Cursor cursor = this.cursor;
        if (cursor != null && cursor.moveToPosition(position)) {
            final Cursor comments = this.cursor;
            return "2".equals(comments.getString(comments.getColumnIndex("union_type")));
        }
        return false;
    }

    @Override
    public void onItemChanged(final int position) {
        super.onItemChanged(position - headerOffset);
    }

    @Override
    public void onItemRemoved(final int position) {
        super.onItemRemoved(position - headerOffset);
    }

    /**
     * Returns the author's username of an additional-info row, or null when the position is not
     * such a row or the cursor cannot move there. The converted position serves both for the
     * view-type test and, minus additionalInfoHeaderEnd, as the cursor index.
     */
    public final String getAdditionalInfoUsername(final int position) {
        final int localPosition = toCursorIndex(position);
        if (getItemViewType(localPosition) == com.preisjaeger.R.id.view_type_additional_info) {
            final Cursor cursor = additionalInfoCursor;
            if (cursor != null && cursor.moveToPosition(localPosition - additionalInfoHeaderEnd)) {
                final Cursor info = additionalInfoCursor;
                return info.getString(info.getColumnIndex("users_username"));
            }
        }
        return null;
    }

    /**
     * Reads from the comment cursor or the top-comment cursor depending on the row's view type,
     * subtracting headerOffset or commentTopHeaderEnd. Any other row type, or a cursor that cannot
     * move, gives null.
     */
    public final String getCommentUsername(final int position) {
        final int localPosition = toCursorIndex(position);
        final int viewType = getItemViewType(localPosition);
        if (viewType == com.preisjaeger.R.id.view_type_cursor_item) {
            final Cursor cursor = this.cursor;
            if (cursor != null && cursor.moveToPosition(localPosition - headerOffset)) {
                final Cursor comments = this.cursor;
                return comments.getString(comments.getColumnIndex("users_username"));
            }
        } else if (viewType == com.preisjaeger.R.id.view_type_comment_top) {
            final Cursor cursor = this.commentTopCursor;
            if (cursor != null && cursor.moveToPosition(localPosition - commentTopHeaderEnd)) {
                final Cursor topComments = this.commentTopCursor;
                return topComments.getString(topComments.getColumnIndex("users_username"));
            }
        }
        return null;
    }

    /**
     * Moves the matching section cursor to the row and builds a RichContentKey from it. Comments
     * subtract headerOffset, top comments commentTopHeaderEnd, updates userTypeBannerEnd and
     * additional info additionalInfoHeaderEnd. Row types without rich content, or a cursor that
     * cannot move, give null.
     */
    public final RichContentKey getRichContentKey(final int position) {
        final int localPosition = toCursorIndex(position);
        final int viewType = getItemViewType(localPosition);
        if (viewType == com.preisjaeger.R.id.view_type_cursor_item) {
            final Cursor cursor = this.cursor;
            if (cursor != null && cursor.moveToPosition(localPosition - headerOffset)) {
                return new RichContentKey(this.cursor);
            }
        } else if (viewType == com.preisjaeger.R.id.view_type_comment_top) {
            final Cursor cursor = this.commentTopCursor;
            if (cursor != null && cursor.moveToPosition(localPosition - commentTopHeaderEnd)) {
                return new RichContentKey(this.commentTopCursor);
            }
        } else if (viewType == com.preisjaeger.R.id.view_type_update) {
            final Cursor cursor = this.updateCursor;
            if (cursor != null && cursor.moveToPosition(localPosition - userTypeBannerEnd)) {
                return new RichContentKey(this.updateCursor);
            }
        } else if (viewType == com.preisjaeger.R.id.view_type_additional_info) {
            final Cursor cursor = additionalInfoCursor;
            if (cursor != null && cursor.moveToPosition(localPosition - additionalInfoHeaderEnd)) {
                return new RichContentKey(additionalInfoCursor);
            }
        }
        return null;
    }

    /**
     * Only a stored value of exactly 1 counts as liked; other row types and missing rows give
     * false.
     */
    public final boolean isAdditionalInfoLiked(final int position) {
        final int localPosition = toCursorIndex(position);
        final int viewType = getItemViewType(localPosition);
        boolean liked = false;
        if (viewType == com.preisjaeger.R.id.view_type_additional_info) {
            final Cursor cursor = additionalInfoCursor;
            if (cursor != null && cursor.moveToPosition(localPosition - additionalInfoHeaderEnd)) {
                final Cursor info = additionalInfoCursor;
                if (1 == info.getInt(info.getColumnIndex("additional_info_liked"))) {
                    liked = true;
                }
            }
        }
        return liked;
    }

    /**
     * Reads comments_liked from whichever comment cursor backs the row; anything other than 1,
     * another row type or a cursor that cannot move gives false.
     */
    public final boolean isCommentLiked(final int position) {
        final int localPosition = toCursorIndex(position);
        final int viewType = getItemViewType(localPosition);
        if (viewType == com.preisjaeger.R.id.view_type_cursor_item) {
            final Cursor cursor = this.cursor;
            if (cursor == null || !cursor.moveToPosition(localPosition - headerOffset)) {
                return false;
            }
            final Cursor comments = this.cursor;
            return 1 == comments.getInt(comments.getColumnIndex("comments_liked"));
        } else if (viewType == com.preisjaeger.R.id.view_type_comment_top) {
            final Cursor cursor = this.commentTopCursor;
            if (cursor == null || !cursor.moveToPosition(localPosition - commentTopHeaderEnd)) {
                return false;
            }
            final Cursor topComments = this.commentTopCursor;
            return 1 == topComments.getInt(topComments.getColumnIndex("comments_liked"));
        }
        return false;
    }

    // every field holds the exclusive end position of its section; comments from the cursor follow headerOffset
    public final void updateCounts() {
        // Worked example: an open thread row with a banner type, 2 updates, a description with
        // metadata, 5 collapsed additional-info rows, no suggestions, 2 top comments and 1 event.
        // This gives threadEnd 1, userTypeBannerEnd 2, updatesEnd 4, descriptionEnd 5, metadataEnd
        // 6, threadShowMoreEnd 7, additionalInfoHeaderEnd 8, additionalInfoEnd 11 and keyword and
        // suggestions ends of 11. It then gives eventsStart 12, additionalInfoShowMoreEnd 13,
        // commentTopHeaderEnd 14, commentTopEnd 16 and headerOffset 17.
        final Cursor cursor = threadCursor;
        int eventCount = 0;
        // Any open thread cursor counts as one row, even an empty one; it is getBaseItemCount that
        // hides the list when the cursor has no rows.
        final int threadCount = cursor != null && !cursor.isClosed() ? 1 : 0;
        final int bannerCount;
        // The banner row is shown only when the thread row has a non-null banner display type.
        // threadCount is checked first so a null cursor is never read, and an empty one isn't read either.
        if (threadCount > 0 && threadCursor.moveToFirst() && !threadCursor.isNull(threadCursor.getColumnIndex("user_type_banners_banner_display_type"))) {
            bannerCount = 1;
        } else {
            bannerCount = 0;
        }
        final Cursor updates = this.updateCursor;
        final int updateCount = updates != null && !updates.isClosed() ? this.updateCursor.getCount() : 0;
        final Cursor additionalInfo = additionalInfoCursor;
        final int additionalInfoCount;
        if (additionalInfo != null && !additionalInfo.isClosed()) {
            // Collapsed additional info shows at most three rows: 5 rows give 3, and 2 rows give
            // 2.
            if (additionalInfoHelper.expanded) {
                additionalInfoCount = additionalInfoCursor.getCount();
            } else {
                additionalInfoCount = Math.min(3, additionalInfoCursor.getCount());
            }
        } else {
            additionalInfoCount = 0;
        }
        final Cursor topComments = this.commentTopCursor;
        final int commentTopCount;
        if (topComments != null && !topComments.isClosed()) {
            commentTopCount = this.commentTopCursor.getCount();
        } else {
            commentTopCount = 0;
        }
        final Cursor additionalInfoForMore = additionalInfoCursor;
        // The show-more row depends on the full count, not on the number shown, so it stays while
        // the list is expanded and can collapse it again.
        final boolean hasMoreAdditionalInfo = additionalInfoForMore != null && !additionalInfoForMore.isClosed()
                && additionalInfoCursor.getCount() > 3;
        threadEnd = threadCount;
        userTypeBannerEnd = threadEnd + bannerCount;
        updatesEnd = userTypeBannerEnd + updateCount;
        // One slot always follows the updates for the description or its placeholder, even when
        // hasDescription is false.
        int position = updatesEnd + 1;
        descriptionEnd = position;
        // A metadata row needs both a description and descriptionHelper.hasMetadata. Any
        // description is followed by the thread show-more row; without one, both ends stay at the
        // description end.
        if (hasDescription) {
            if (descriptionHelper.hasMetadata) {
                position++;
            }
            metadataEnd = position;
            threadShowMoreEnd = position + 1;
        } else {
            threadShowMoreEnd = position;
            metadataEnd = position;
        }
        position = threadShowMoreEnd;
        // The additional-info header exists only when at least one additional-info row will be
        // shown.
        if (additionalInfoCount > 0) {
            position++;
        }
        additionalInfoHeaderEnd = position;
        position += additionalInfoCount;
        additionalInfoEnd = position;
        if (hasKeywordSuggestions) {
            position++;
        }
        keywordSuggestionsEnd = position;
        if (hasSuggestions) {
            position++;
        }
        suggestionsEnd = position;
        if (hasMoreAdditionalInfo) {
            position++;
        }
        additionalInfoShowMoreEnd = position;
        // The top-comment header is added only when there is at least one top comment, mirroring
        // the additional-info header.
        if (commentTopCount > 0) {
            position++;
        }
        commentTopHeaderEnd = position;
        commentTopEnd = position + commentTopCount;
        // One more row is added for the comment-count header; comment-cursor rows start right
        // after it.
        headerOffset = commentTopEnd + 1;
        // Events go after the additional-info show-more row, so only the ends from there on are
        // shifted by the event count; suggestionsEnd and the earlier ends stay as computed.
        eventsStart = additionalInfoShowMoreEnd;
        final Cursor events = eventCursor;
        if (events != null && !events.isClosed()) {
            eventCount = eventCursor.getCount();
        }
        if (eventCount > 0) {
            additionalInfoShowMoreEnd += eventCount;
            commentTopHeaderEnd += eventCount;
            commentTopEnd += eventCount;
            headerOffset += eventCount;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent) {
        final CommentRowBinder helper = this.commentHelper;
        final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_comment, parent, false);
        final CommentViewHolder holder = new CommentViewHolder(view);
        holder.bodyView.setTag(holder);
        final int imageSpanWidth = parent.getWidth() - helper.startPadding - helper.endPadding;
        holder.bodyView.setTag(com.preisjaeger.R.id.text_view_image_span_width, Integer.valueOf(imageSpanWidth));
        holder.moreButton.setTag(holder);
        holder.moreButton.setOnClickListener(new CommentPrimaryClickForwarder(helper));
        holder.avatarView.setTag(holder);
        holder.avatarView.setOnClickListener(new ThreadClickListener3(helper));
        holder.likeCountView.setTag(holder);
        holder.likeCountView.setOnClickListener(new OptionClickListener2(helper));
        holder.likeButton.setTag(holder);
        holder.likeButton.setOnClickListener(new CommentSecondaryClickForwarder(helper));
        holder.quoteButton.setTag(holder);
        holder.quoteButton.setOnClickListener(new DeleteClickListener(helper));
        return holder;
    }

    /**
     * hasResults is set before the swap so the next bind of the keyword row sees it. The list is
     * notified only when the adapter goes from no rows to some, or back. Swapping 5 rows for 3
     * does not notify, while swapping 5 rows for null does.
     */
    public void swapKeywordSuggestionsCursor(final Cursor cursor) {
        final ThreadSourceHolder helper = keywordHelper;
        helper.hasResults = cursor != null && cursor.getCount() > 0;
        final Cursor oldCursor = helper.adapter.swapCursor(cursor);
        if ((oldCursor == null || oldCursor.getCount() == 0) && cursor != null && cursor.getCount() > 0
                || oldCursor != null && oldCursor.getCount() > 0 && (cursor == null || cursor.getCount() == 0)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindCursorViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case com.preisjaeger.R.id.view_type_additional_info: {
                final AdditionalInfoHolder infoHolder = (AdditionalInfoHolder) holder;
                // Additional-info row i sits after the header, so its cursor index is position
                // minus additionalInfoHeaderEnd; position 9 in the traced layout is row 1.
                final int cursorPosition = position - additionalInfoHeaderEnd;
                final ThreadRowStyle helper = this.additionalInfoHelper;
                final Cursor cursor = additionalInfoCursor;
                if (cursor.moveToPosition(cursorPosition)) {
                    final Context context = infoHolder.itemView.getContext();
                    infoHolder.additionalInfoId = cursor.getLong(cursor.getColumnIndex("additional_info_id"));
                    infoHolder.userIgnored = 1 == cursor.getInt(cursor.getColumnIndex("users_ignored"));
                    helper.imageLoader.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url"))).apply(helper.avatarOptions)
                            .into(infoHolder.avatarView);
                    final String badgeUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
                    if (!TextUtils.isEmpty(badgeUrl)) {
                        helper.imageLoader.load(badgeUrl).apply(helper.badgeOptions).into(infoHolder.badgeView);
                    } else {
                        infoHolder.badgeView.setImageDrawable(null);
                    }
                    final String username = cursor.getString(cursor.getColumnIndex("users_username"));
                    final String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
                    infoHolder.usernameView.setText(username);
                    if (!TextUtils.isEmpty(userTypeIconUrl)) {
                        final int iconSize = infoHolder.itemView.getContext().getResources()
                                .getDimensionPixelSize(com.preisjaeger.R.dimen.row_comment_user_title_icon_size);
                        helper.imageLoader.load(userTypeIconUrl).apply(helper.userTypeIconOptions)
                                .into(new TextViewDrawableTarget(infoHolder.usernameView, iconSize, iconSize));
                    } else {
                        infoHolder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
                    }
                    final boolean rendered;
                    // For ignored users, rendered is forced to true, so clickability below still
                    // follows the edit and like columns.
                    if (infoHolder.userIgnored) {
                        infoHolder.bodyView.setText(com.preisjaeger.R.string.comment_ignored_user);
                        infoHolder.bodyView.setTextAppearance(com.preisjaeger.R.style.Widget_Ignored_TextAppearance);
                        infoHolder.contentVisible = false;
                        rendered = true;
                    } else {
                        infoHolder.contentVisible = true;
                        infoHolder.bodyView.setTextAppearance(com.preisjaeger.R.style.TextAppearance_AppCompat_Body1);
                        rendered = RichContentRenderer.setRichContent(infoHolder.bodyView, helper.imageLoader, helper.spannableBuilder, cursor,
                                helper.smileyProvider, ClickableLinkMovementMethod.getInstance());
                    }
                    final int likes = cursor.getInt(cursor.getColumnIndex("additional_info_likes"));
                    if (likes > 0) {
                        infoHolder.likeCountView.setVisibility(View.VISIBLE);
                        infoHolder.likeCountView.setText(String.valueOf(likes));
                    } else {
                        infoHolder.likeCountView.setVisibility(View.GONE);
                    }
                    final boolean liked = 1 == cursor.getInt(cursor.getColumnIndex("additional_info_liked"));
                    CoroutineUtilsKt.setCompoundDrawablesRelative(context, infoHolder.likeCountView, 0, 0,
                            liked ? com.preisjaeger.R.drawable.ic_liker_count_highlighted_16dp
                            : com.preisjaeger.R.drawable.ic_liker_count_normal_16dp, 0);
                    CoroutineUtilsKt.setCompoundDrawablesRelative(context, infoHolder.likeButton,
                            liked ? com.preisjaeger.R.drawable.ic_like_highlighted_12dp
                            : com.preisjaeger.R.drawable.ic_like_normal_12dp, 0, 0, 0);
                    infoHolder.likeButton.setText(liked ? com.preisjaeger.R.string.comment_unlike_action
                            : com.preisjaeger.R.string.comment_like_action);
                    infoHolder.likeButton.setTextColor(liked ? helper.likedColor : helper.defaultColor);
                    // A rendered row is clickable when editing is enabled and the row can be
                    // edited, or when it has likes, can be liked or is liked. A body that did not
                    // render as clickable leaves the row unclickable.
                    if (rendered) {
                        infoHolder.itemView.setClickable(helper.editEnabled
                                && 1 == cursor.getInt(cursor.getColumnIndex("additional_info_can_edit"))
                                || cursor.getInt(cursor.getColumnIndex("additional_info_likes")) > 0
                                || cursor.getInt(cursor.getColumnIndex("additional_info_can_like")) > 0
                                || cursor.getInt(cursor.getColumnIndex("additional_info_liked")) > 0);
                    } else {
                        infoHolder.itemView.setClickable(false);
                    }
                    helper.timeFormatter.format(helper.textBuilder, cursor.getLong(cursor.getColumnIndex("additional_info_created")));
                    infoHolder.createdView.setText(helper.textBuilder.toString());
                    // The user id here comes from additional_info_user_id, not from users_id as on
                    // comment rows.
                    infoHolder.userId = cursor.getLong(cursor.getColumnIndex("additional_info_user_id"));
                    infoHolder.hasProfileUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
                }
                break;
            }
            case com.preisjaeger.R.id.view_type_additional_info_header: {
                final SuggestionsHeaderViewHolder headerHolder = (SuggestionsHeaderViewHolder) holder;
                headerHolder.titleView.setText(com.preisjaeger.R.string.header_additional_info);
                headerHolder.iconView.setImageResource(com.preisjaeger.R.drawable.ic_additional_info_24dp);
                break;
            }
            case com.preisjaeger.R.id.view_type_additional_info_show_more: {
                final ShowMoreViewHolder showMoreHolder = (ShowMoreViewHolder) holder;
                showMoreHolder.showMoreButton.setText(showMoreHolder.expanded ? com.preisjaeger.R.string.show_less : com.preisjaeger.R.string.show_more);
                break;
            }
            case com.preisjaeger.R.id.view_type_comment_header: {
                final SuggestionsHeaderViewHolder headerHolder = (SuggestionsHeaderViewHolder) holder;
                final SelectionHolder2 header = this.commentHeaderHelper;
                final Cursor comments = this.cursor;
                final Cursor thread = threadCursor;
                if (comments != null && thread != null) {
                    // -1 marks a count not yet read. It is seeded once from threads_comment_count
                    // and then raised to the loaded comment count, so the header never shows fewer
                    // comments than are loaded; 120 stored and 150 loaded shows 150.
                    if (header.commentCount == -1) {
                        header.commentCount = thread.getInt(thread.getColumnIndex("threads_comment_count"));
                    }
                    header.commentCount = Math.max(header.commentCount, comments.getCount());
                }
                final Context context = headerHolder.itemView.getContext();
                final TextView titleView = headerHolder.titleView;
                final Resources resources = context.getResources();
                final int commentCount = header.commentCount;
                // The plural string is chosen by the same count that fills its placeholder.
                titleView.setText(resources.getQuantityString(com.preisjaeger.R.plurals.header_comment, commentCount,
                        Integer.valueOf(commentCount)));
                // Only the bottom padding differs between zero comments and some comments; the top
                // padding is the same in both branches.
                if (header.commentCount == 0) {
                    final int paddingTop = context.getResources()
                            .getDimensionPixelSize(com.preisjaeger.R.dimen.thread_detail_comment_subheader_padding_top);
                    final int paddingBottom = context.getResources()
                            .getDimensionPixelSize(com.preisjaeger.R.dimen.thread_detail_comment_subheader_padding_bottom_without_comment);
                    headerHolder.itemView.setPadding(0, paddingTop, 0, paddingBottom);
                } else {
                    final int paddingTop = context.getResources()
                            .getDimensionPixelSize(com.preisjaeger.R.dimen.thread_detail_comment_subheader_padding_top);
                    final int paddingBottom = context.getResources()
                            .getDimensionPixelSize(com.preisjaeger.R.dimen.thread_detail_comment_subheader_padding_bottom_with_comment);
                    headerHolder.itemView.setPadding(0, paddingTop, 0, paddingBottom);
                }
                break;
            }
            case com.preisjaeger.R.id.view_type_comment_top: {
                final CommentViewHolder commentHolder = (CommentViewHolder) holder;
                // Top-comment index is position minus commentTopHeaderEnd, matching
                // getCursorItemId and getColumnLong.
                final int cursorPosition = position - commentTopHeaderEnd;
                final CommentRowFactory helper = commentTopHelper;
                final Cursor topComments = this.commentTopCursor;
                if (topComments.moveToPosition(cursorPosition)) {
                    final Context context = commentHolder.itemView.getContext();
                    // Top comments always hide the status container, and their status column is
                    // not read.
                    commentHolder.statusContainer.setVisibility(View.GONE);
                    commentHolder.commentId = topComments.getLong(topComments.getColumnIndex("comments_id"));
                    commentHolder.userIgnored = 1 == topComments.getInt(topComments.getColumnIndex("users_ignored"));
                    commentHolder.userId = topComments.getLong(topComments.getColumnIndex("users_id"));
                    final String username = topComments.getString(topComments.getColumnIndex("users_username"));
                    final String userTypeIconUrl = topComments.getString(topComments.getColumnIndex("users_user_type_icon_url"));
                    commentHolder.usernameView.setText(username);
                    if (!TextUtils.isEmpty(userTypeIconUrl)) {
                        final int iconSize = commentHolder.itemView.getContext().getResources()
                                .getDimensionPixelSize(com.preisjaeger.R.dimen.row_comment_user_title_icon_size);
                        helper.imageLoader.load(userTypeIconUrl).apply(helper.userTypeIconOptions)
                                .into(new TextViewDrawableTarget(commentHolder.usernameView, iconSize, iconSize));
                    } else {
                        commentHolder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
                    }
                    if (commentHolder.userIgnored) {
                        commentHolder.bodyView.setText(com.preisjaeger.R.string.comment_ignored_user);
                        commentHolder.bodyView.setTextAppearance(com.preisjaeger.R.style.Widget_Ignored_TextAppearance);
                        commentHolder.itemView.setClickable(true);
                        commentHolder.contentVisible = false;
                    } else {
                        commentHolder.bodyView.setOnClickListener(null);
                        commentHolder.bodyView.setTextAppearance(com.preisjaeger.R.style.TextAppearance_AppCompat_Body1);
                        final boolean clickable = RichContentRenderer.setRichContent(commentHolder.bodyView, helper.imageLoader, helper.spannableBuilder,
                                topComments, helper.smileyProvider, ClickableLinkMovementMethod.getInstance());
                        commentHolder.itemView.setClickable(clickable);
                        commentHolder.contentVisible = true;
                    }
                    helper.timeFormatter.format(helper.textBuilder, topComments.getLong(topComments.getColumnIndex("comments_posted")));
                    commentHolder.postedView.setText(helper.textBuilder.toString());
                    final long likes = topComments.getLong(topComments.getColumnIndex("comments_likes"));
                    if (likes > 0L) {
                        commentHolder.likeCountView.setVisibility(View.VISIBLE);
                        commentHolder.likeCountView.setVisibility(View.VISIBLE);
                        commentHolder.likeCountView.setText(String.valueOf(likes));
                    } else {
                        commentHolder.likeCountView.setVisibility(View.GONE);
                    }
                    final boolean liked = 1 == topComments.getInt(topComments.getColumnIndex("comments_liked"));
                    CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.likeCountView, 0, 0,
                            liked ? com.preisjaeger.R.drawable.ic_liker_count_highlighted_16dp
                            : com.preisjaeger.R.drawable.ic_liker_count_normal_16dp, 0);
                    commentHolder.likeCountView.setTextColor(liked ? helper.likedColor : helper.defaultColor);
                    // On top comments, quoting depends only on whether the user is ignored, not on
                    // any status.
                    commentHolder.quoteButton.setEnabled(!commentHolder.userIgnored);
                    commentHolder.quoteButton.setTextColor(commentHolder.userIgnored ? helper.disabledColor : helper.defaultColor);
                    CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.quoteButton,
                            commentHolder.userIgnored ? com.preisjaeger.R.drawable.ic_quote_disabled_row_comment_width_18dp
                            : com.preisjaeger.R.drawable.ic_quote_row_comment_width_18dp, 0, 0, 0);
                    helper.imageLoader.load(topComments.getString(topComments.getColumnIndex("users_icon_list_url"))).apply(helper.avatarOptions)
                            .into(commentHolder.avatarView);
                    if (!TextUtils.isEmpty(topComments.getString(topComments.getColumnIndex("badges_uri_large_small")))) {
                        helper.imageLoader.load(topComments.getString(topComments.getColumnIndex("badges_uri_large_small")))
                                .apply(helper.badgeOptions).into(commentHolder.badgeView);
                    } else {
                        commentHolder.badgeView.setImageDrawable(null);
                    }
                    final boolean mobile = CoroutineUtilsKt.isMobileOrigin(topComments.getString(topComments.getColumnIndex("comments_origin")));
                    CoroutineUtilsKt.setCompoundDrawablesRelative(context, commentHolder.postedView, 0, 0, mobile ? com.preisjaeger.R.drawable.ic_mobile_time_12dp : 0, 0);
                }
                break;
            }
            case com.preisjaeger.R.id.view_type_comment_top_header: {
                final SuggestionsHeaderViewHolder headerHolder = (SuggestionsHeaderViewHolder) holder;
                headerHolder.titleView.setText(com.preisjaeger.R.string.header_comment_top);
                headerHolder.iconView.setImageResource(com.preisjaeger.R.drawable.ic_top_comment_24dp);
                break;
            }
            case com.preisjaeger.R.id.view_type_description: {
                final ThreadDescriptionHolder descriptionHolder = (ThreadDescriptionHolder) holder;
                // Subtracting updatesEnd gives 0 for the single description slot; that index is
                // passed with the thread cursor to the subclass's helper.
                final int cursorPosition = position - updatesEnd;
                this.descriptionHelper.bindRow(descriptionHolder, threadCursor, cursorPosition);
                break;
            }
            case com.preisjaeger.R.id.view_type_description_placeholder: {
                final PlaceholderHolder placeholderHolder = (PlaceholderHolder) holder;
                final boolean error = descriptionError;
                final Context context = placeholderHolder.itemView.getContext();
                final int imageRes;
                final int textRes;
                final int textColor;
                // The error flag picks image, text and colour together, and only the error state
                // shows the retry button.
                if (error) {
                    imageRes = com.preisjaeger.R.drawable.ic_embarrassed_56dp;
                    textRes = com.preisjaeger.R.string.thread_description_placeholder_error;
                    textColor = ContextCompat.getColor(context,
                            com.preisjaeger.R.color.thread_detail_description_placeholder_text_error_text);
                } else {
                    imageRes = com.preisjaeger.R.drawable.ic_laugh_56dp;
                    textRes = com.preisjaeger.R.string.thread_description_placeholder_loading;
                    textColor = ContextCompat.getColor(context, com.preisjaeger.R.color.thread_detail_description_placeholder_text_text);
                }
                placeholderHolder.imageView.setImageResource(imageRes);
                placeholderHolder.textView.setText(textRes);
                placeholderHolder.textView.setTextColor(textColor);
                placeholderHolder.retryButton.setVisibility(error ? View.VISIBLE : View.GONE);
                break;
            }
            case com.preisjaeger.R.id.view_type_event_banner: {
                final EventHolder eventHolder = (EventHolder) holder;
                // Event i sits at eventsStart + i, so position 12 in the traced layout is event 0.
                final int cursorPosition = position - eventsStart;
                eventBannerHelper.bindViewHolder(eventHolder, eventCursor, cursorPosition);
                break;
            }
            case com.preisjaeger.R.id.view_type_metadata:
                // Metadata gets its offset from descriptionEnd, which is 0 for its single row.
                applyThreadMetadata((TMVH) holder, position - descriptionEnd);
                break;
            case com.preisjaeger.R.id.view_type_suggestions: {
                final SuggestionsViewHolder suggestionsHolder = (SuggestionsViewHolder) holder;
                break;
            }
            case com.preisjaeger.R.id.view_type_thread:
                // The thread row is passed the adapter position unchanged, which is always 0
                // because it is the first row.
                applyThread((HVH) holder, position);
                break;
            case com.preisjaeger.R.id.view_type_thread_keyword_suggestions: {
                final KeywordSuggestionsHolder keywordHolder = (KeywordSuggestionsHolder) holder;
                final boolean hasResults = keywordHelper.hasResults;
                // Scrolling inside the keyword row follows whether the keyword cursor last swapped
                // in had rows.
                keywordHolder.suggestionsLayoutManager.verticalScrollEnabled = hasResults;
                break;
            }
            case com.preisjaeger.R.id.view_type_thread_show_more: {
                final ShowMoreViewHolder showMoreHolder = (ShowMoreViewHolder) holder;
                showMoreHolder.showMoreButton.setText(showMoreHolder.expanded ? com.preisjaeger.R.string.show_less : com.preisjaeger.R.string.show_more);
                break;
            }
            case com.preisjaeger.R.id.view_type_update: {
                final ThreadUpdateHolder updateHolder = (ThreadUpdateHolder) holder;
                // Update index is position minus userTypeBannerEnd, the same as in
                // getCursorItemId.
                final int cursorPosition = position - userTypeBannerEnd;
                updateHelper.bindRowData(updateHolder, updateCursor, cursorPosition);
                break;
            }
            case com.preisjaeger.R.id.view_type_user_type_banner: {
                final UserTypeBannerViewHolder bannerHolder = (UserTypeBannerViewHolder) holder;
                final UserBannerBinder helper = userTypeBannerHelper;
                final Cursor cursor = threadCursor;
                // The banner is bound from the thread cursor as a whole, together with the
                // helper's account.
                bannerHolder.userTypeBanner.bindBanner(cursor, helper.account);
                break;
            }
            default:
                // Any other type is a comment-cursor row; the base class receives its cursor
                // index.
                super.bindCursorViewHolder(holder, position - headerOffset);
                break;
        }
    }

    /**
     * Reads column from the comment-cursor row at position or the nearest one in the chosen
     * direction, and returns 0 when none is found. Forward walks up to the last adapter item;
     * backward stops once it reaches headerOffset. For example, from the comment header at 16 with
     * headerOffset 17, forward moves to 17 and reads cursor row 0, while backward returns 0.
     */
    public final long getNearestCursorLong(final int position, final String column, final boolean forward) {
        int localPosition = toCursorIndex(position);
        // walk to the closest comment row in the given direction
        while (getItemViewType(localPosition) != com.preisjaeger.R.id.view_type_cursor_item) {
            if (forward) {
                if (localPosition != getItemCount() - 1) {
                    localPosition++;
                    continue;
                }
            } else if (localPosition > headerOffset) {
                localPosition--;
                continue;
            }
            return 0L;
        }
        // super.getColumnLong is called directly, so the top-comment branch of this class's
        // getColumnLong is skipped and the cursor index is passed as is.
        return super.getColumnLong(localPosition - headerOffset, column);
    }

    @Override
    public ListRowConfig createTailHelper(final TailCursorAdapter.TailListener listener) {
        return new ListRowConfig(listener, com.preisjaeger.R.layout.row_comment_footer,
                com.preisjaeger.R.string.tail_end_thread_comments, true);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case com.preisjaeger.R.id.view_type_additional_info: {
                final ThreadRowStyle helper = this.additionalInfoHelper;
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_additional_info, parent, false);
                final AdditionalInfoHolder holder = new AdditionalInfoHolder(view);
                // Same width rule as comment rows: parent width minus the additional-info helper's
                // start and end paddings.
                final int imageSpanWidth = parent.getWidth() - helper.startPadding - helper.endPadding;
                holder.bodyView.setTag(com.preisjaeger.R.id.text_view_image_span_width, Integer.valueOf(imageSpanWidth));
                holder.avatarView.setTag(holder);
                holder.avatarView.setOnClickListener(new ForwardingClickListenerA(helper));
                holder.likeCountView.setTag(holder);
                holder.likeCountView.setOnClickListener(new ForwardingClickListenerC(helper));
                holder.optionsButton.setTag(holder);
                holder.optionsButton.setOnClickListener(new ForwardingClickListenerB(helper));
                holder.likeButton.setTag(holder);
                holder.likeButton.setOnClickListener(new ForwardingClickListenerD(helper));
                return holder;
            }
            case com.preisjaeger.R.id.view_type_additional_info_header:
                return sectionHeaderHelper.createViewHolder(parent);
            case com.preisjaeger.R.id.view_type_additional_info_show_more:
                // Both show-more row types use the same factory and are told apart only by the
                // integer passed to it.
                return this.showMoreHelper.createViewHolder(parent, 21249);
            case com.preisjaeger.R.id.view_type_comment_header: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_header_comment, parent, false);
                return new SuggestionsHeaderViewHolder(view);
            }
            case com.preisjaeger.R.id.view_type_comment_top: {
                final CommentRowFactory helper = commentTopHelper;
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_comment, parent, false);
                final CommentViewHolder holder = new CommentViewHolder(view);
                holder.bodyView.setTag(holder);
                final int imageSpanWidth = parent.getWidth() - helper.startPadding - helper.endPadding;
                holder.bodyView.setTag(com.preisjaeger.R.id.text_view_image_span_width, Integer.valueOf(imageSpanWidth));
                holder.moreButton.setTag(holder);
                holder.moreButton.setOnClickListener(new PanelClickListener(helper));
                holder.avatarView.setTag(holder);
                holder.avatarView.setOnClickListener(new CommentActionClickListener(helper));
                holder.likeCountView.setTag(holder);
                holder.likeCountView.setOnClickListener(new DealClickForwarder(helper));
                holder.likeButton.setTag(holder);
                holder.likeButton.setOnClickListener(new PanelSecondaryClickListener(helper));
                holder.quoteButton.setTag(holder);
                holder.quoteButton.setOnClickListener(new ActionClickListener2(helper));
                // Top comments hide the like button, while the like count and the other buttons
                // keep their listeners.
                holder.likeButton.setVisibility(View.GONE);
                return holder;
            }
            case com.preisjaeger.R.id.view_type_comment_top_header:
                return sectionHeaderHelper.createViewHolder(parent);
            case com.preisjaeger.R.id.view_type_description:
                return this.descriptionHelper.createViewHolder(parent);
            case com.preisjaeger.R.id.view_type_description_placeholder: {
                final ItemClickRouter router = placeholderHelper;
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_thread_description_placeholder,
                        parent, false);
                final PlaceholderHolder holder = new PlaceholderHolder(view);
                holder.retryButton.setTag(holder);
                // The retry button is tagged with its holder so the router can identify the tapped
                // row.
                holder.retryButton.setOnClickListener(new ActionTagClickListener(router));
                return holder;
            }
            case com.preisjaeger.R.id.view_type_event_banner:
                return eventBannerHelper.createViewHolder(parent);
            case com.preisjaeger.R.id.view_type_metadata:
                return threadMetadataViewHolder(parent);
            case com.preisjaeger.R.id.view_type_suggestions: {
                final SuggestionsBinder helper = suggestionsHelper;
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_suggestions, parent, false);
                final SuggestionsAdapter adapter = helper.adapter;
                // Every renderer in the shared suggestions adapter gets the same card width, the
                // parent width minus the margin read in the constructor.
                final int cardWidth = parent.getWidth() - helper.margin;
                adapter.dealCardRenderer.width = cardWidth;
                adapter.discussionCardRenderer.width = cardWidth;
                adapter.twoLinesRenderer.width = cardWidth;
                adapter.placeholderRenderer.width = cardWidth;
                return new SuggestionsViewHolder(view, helper.adapter);
            }
            case com.preisjaeger.R.id.view_type_thread:
                return createThreadViewHolder(parent);
            case com.preisjaeger.R.id.view_type_thread_keyword_suggestions: {
                final ThreadSourceHolder helper = keywordHelper;
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_thread_keyword_suggestions,
                        parent, false);
                return new KeywordSuggestionsHolder(view, helper.adapter);
            }
            case com.preisjaeger.R.id.view_type_thread_show_more:
                return this.showMoreHelper.createViewHolder(parent, 21248);
            case com.preisjaeger.R.id.view_type_update:
                // The update helper returns a general holder, which is cast to the type that
                // bindCursorViewHolder later expects.
                return (ThreadUpdateHolder) updateHelper.createAndBindViewHolder(parent);
            case com.preisjaeger.R.id.view_type_user_type_banner: {
                final UserBannerBinder helper = userTypeBannerHelper;
                final View view = LayoutInflater.from(parent.getContext()).inflate(com.preisjaeger.R.layout.row_thread_user_type_banner, parent, false);
                final UserTypeBannerViewHolder holder = new UserTypeBannerViewHolder(view);
                // The banner's rightmost button reports to the listener stored in the banner
                // helper.
                holder.userTypeBanner.setOnUserTypeBannerRightmostButton(helper.listener);
                return holder;
            }
            default:
                return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public long getColumnLong(final int position, final String column) {
        if (getItemViewType(position) == com.preisjaeger.R.id.view_type_comment_top) {
            final Cursor cursor = this.commentTopCursor;
            if (cursor != null && cursor.moveToPosition(position - commentTopHeaderEnd)) {
                final Cursor topComments = this.commentTopCursor;
                return topComments.getLong(topComments.getColumnIndex(column));
            }
            return 0L;
        }
        return super.getColumnLong(position - headerOffset, column);
    }

    @Override
    public long getLastColumnLong(final String column) {
        final Cursor cursor = this.cursor;
        if (cursor != null && cursor.moveToLast()) {
            // skip trailing rows flagged with 2
            while (true) {
                final Cursor comments = this.cursor;
                if (2 != comments.getInt(comments.getColumnIndex("comments_flags"))) {
                    break;
                }
                if (!this.cursor.moveToPrevious()) {
                    return 0L;
                }
            }
            final Cursor comments = this.cursor;
            return comments.getLong(comments.getColumnIndex(column));
        }
        return 0L;
    }

    /**
     * Unlike the keyword swap, this never notifies; the suggestions row itself is added or removed
     * by hasSuggestions through updateCounts.
     */
    public void swapSuggestionsCursor(final Cursor cursor) {
        suggestionsHelper.adapter.swapCursor(cursor);
    }

    /**
     * Called from the constructor, so an implementation runs before any of the subclass's own
     * field initialisers.
     */
    public abstract DVHM createDescriptionHelper(final Context context, final SmileyProvider smileyProvider, final L listener);

    /**
     * Creates the holder for the single thread row at position 0.
     */
    public abstract HVH createThreadViewHolder(final ViewGroup parent);

    /**
     * Creates the holder for the metadata row, which exists only when there is a description with
     * metadata.
     */
    public abstract TMVH threadMetadataViewHolder(final ViewGroup parent);

    /**
     * Binds the thread row; the position passed in is the adapter position.
     */
    public abstract void applyThread(final HVH holder, final int position);

    /**
     * Binds the metadata row; the position passed in is its offset from descriptionEnd.
     */
    public abstract void applyThreadMetadata(final TMVH holder, final int position);

    /**
     * One listener type that covers every helper's callbacks, so the single object passed to the
     * constructor can be handed to all of them; createGapHelper casts back to it.
     */
    public interface ThreadDetailListener extends GapCursorAdapter.GapListener, ThreadListenerHost.ThreadSelectionListener, ThreadCardBinder.ThreadCardListener,
            ThreadUpdateCardAdapter.UpdateClickCallback, ThreadRowStyle.ThreadRowClickListener, CommentRowFactory.CommentActionListener, CommentRowBinder.CommentRowListener,
            EventCardBinder.EventClickListener, ItemClickRouter.ItemClickListener, SelectableAdapter.SelectionListener, KeywordAdapter.Callbacks,
            UserBannerBinder.BannerClickCallback {
    }
}
