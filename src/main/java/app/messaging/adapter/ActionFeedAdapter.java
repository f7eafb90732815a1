/*
 * Shows a cursor of user actions, such as threads posted or commented on, as recycler rows. Rows
 * whose actions_force_generic_display column holds 1 get a generic layout, which
 * threadActionAdapter creates and binds. Every other view type goes to TailCursorAdapter. The
 * standard action card is created by createItemViewHolder and filled by bindItemViewHolder, both
 * using actionCardAdapter. The constructor builds one time formatter and one date StringBuilder,
 * which both binders share, so each bind formats into the builder and reads the text out before
 * the next row is bound.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.target.TextViewDrawableTarget;
import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.ActionViewHolder;
import app.pinned.holders.GenericActionViewHolder;
import app.deals.threads.adapters.ActionCardAdapter;
import app.deals.threads.adapters.ActionClickListener;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ThreadActionAdapter;
import app.deals.threads.adapters.ThreadClickListener;
import app.ui.feed.rows.base.ItemBinderConfig;
import app.preferences.DefaultPreferences;
import app.di.factory.AppUtils;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder;
import time.format.style.DateFormatter;
import time.format.style.RelativeFormatter;

public class ActionFeedAdapter extends TailCursorAdapter {

    /**
     * Joins the tail-row callbacks and the item click callbacks, so the single listener given to
     * the constructor can go to the base class and to both binders.
     */
    public interface ActionsListener extends TailCursorAdapter.TailListener, ItemBinderConfig.ItemClickListener {}

    /**
     * Binds the standard action card; bindItemViewHolder reads its image loader, options,
     * formatter and builders directly instead of calling a bind method.
     */
    public final ActionCardAdapter actionCardAdapter;
    /**
     * Binds and backs the clicks of the generic row, which is used only when an action forces
     * generic display.
     */
    public final ThreadActionAdapter threadActionAdapter;

    public ActionFeedAdapter(Context context,
                             Cursor cursor,
                             ActionsListener listener,
                             ImageRequestManager imageLoader) {

        super(cursor, listener);
        // The NSFW preference is read once here and passed into actionCardAdapter, so the value is
        // fixed for the life of this adapter.
        DefaultPreferences defaultPreferences = new DefaultPreferences(context);
        boolean showNsfwImages = defaultPreferences.isShowNsfwImages(context);

        // These builders are made once per adapter and reused for every row; the title builder
        // goes only to actionCardAdapter, while the date builder is shared by both binders.
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        StringBuilder dateBuilder = new StringBuilder();

        Resources resources = context.getResources();
        // One formatter is set up here with a relative duration strategy and a date strategy, and
        // both binders share it, so generic rows and standard rows show times in the same style.
        FormatterBuilder.RelativeBuilder formatterBuilder = new FormatterBuilder.RelativeBuilder(resources);
        formatterBuilder.durationStrategy = new RelativeFormatter();
        formatterBuilder.dateStrategy = new DateFormatter(true, false, true);
        formatterBuilder.mode = 2;
        TimeFormatter timeFormatter = formatterBuilder.build();

        actionCardAdapter = new ActionCardAdapter(context, listener, titleBuilder, imageLoader, timeFormatter, dateBuilder, showNsfwImages);
        threadActionAdapter = new ThreadActionAdapter(listener, imageLoader, timeFormatter, dateBuilder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        ActionCardAdapter binder = this.actionCardAdapter;
        RecyclerView.ViewHolder holder = new ActionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pepper_action, parent, false));
        // The holder is stored as the view's tag, so the holder and the ids that
        // bindItemViewHolder puts on it can be reached from the clicked view alone.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ActionClickListener(binder));
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder actionHolder = (ActionViewHolder) holder;
        ActionCardAdapter binder = this.actionCardAdapter;
        Cursor cursor = this.cursor;
        // If the cursor cannot move to this position, nothing is bound and the holder keeps what
        // it showed before.
        if (cursor.moveToPosition(position)) {
            Context context = actionHolder.itemView.getContext();
            // The ids are stored on the holder, so they stay with the row after the cursor has
            // moved on to other positions.
            actionHolder.threadId = cursor.getLong(cursor.getColumnIndex("actions_thread_id"));
            actionHolder.commentId = cursor.getLong(cursor.getColumnIndex("actions_comment_id"));
            actionHolder.threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            actionHolder.typeGroupId = cursor.getLong(cursor.getColumnIndex("threads_type_group_id"));
            String iconUrl = cursor.getString(cursor.getColumnIndex("threads_icon_list_url"));
            // These flags count as set only when the column holds exactly 1, so a value of 2 reads
            // as false; previouslyVoted instead accepts any non-zero value.
            boolean expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
            boolean nsfw = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"));
            boolean trending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
            boolean flaggedUser = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
            boolean previouslyVoted = cursor.getInt(cursor.getColumnIndex("threads_previous_vote")) != 0;
            long submitted = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
            String temperatureLevel = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
            // AppUtils.isStale works out bumped from the flags above, the show-bumped-status
            // column and the submit time, and the result feeds into the image options below.
            boolean bumped = AppUtils.isStale(trending, flaggedUser, expired, previouslyVoted,
                    1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status")), submitted);
            // NSFW thumbnails get the hidden treatment only when the preference read in the
            // constructor is off. The placeholder for the thread type is set twice on the options,
            // through both error and placeholder.
            binder.imageLoader.load(iconUrl)
                    .apply(((com.bumptech.glide.request.RequestOptions) binder.textDecoration.getImage(context, temperatureLevel, expired,
                            nsfw && !binder.compact, trending, bumped)
                            .error(CoroutineUtilsKt.getPlaceholderResource(64, actionHolder.threadType)))
                            .placeholder(CoroutineUtilsKt.getPlaceholderResource(64, actionHolder.threadType)))
                    .into(actionHolder.imageView);

            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            actionHolder.usernameView.setText(username);
            // An empty or null icon URL clears the compound drawables; otherwise a recycled holder
            // would keep the badge of the user it showed before.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                // The width and the height both come from the same dimension, so the icon target
                // is square.
                int iconSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.pepper_action_user_type_icon_size);
                binder.imageLoader.load(userTypeIconUrl).apply(binder.usernameOptions)
                        .into(new TextViewDrawableTarget(actionHolder.usernameView, iconSize, iconSize));
            } else {
                actionHolder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
            }

            // Action type 1: thread posted, 2: thread commented; thread types 1 deal, 2 voucher, 3 discussion, else feedback
            long actionType = cursor.getLong(cursor.getColumnIndex("actions_type_id"));
            // Each branch picks a string from the thread type through a chained ternary. For
            // example, action type 2 on thread type 3 gives pepper_action_commented_on_discussion,
            // and thread type 7 falls through to the feedback string. Action types other than 1
            // and 2 set neither the action text nor the date icon.
            if (actionType == 1L) {
                long threadType = actionHolder.threadType;
                int textRes = threadType == 1L ? R.string.pepper_action_deal_posted
                        : threadType == 2L ? R.string.pepper_action_voucher_posted
                        : threadType == 3L ? R.string.pepper_action_discussion_posted : R.string.pepper_action_feedback_posted;
                actionHolder.actionView.setText(textRes);
                CoroutineUtilsKt.setCompoundDrawables(context, actionHolder.dateView, 0, 0, R.drawable.ic_pepper_activity_action_add_16dp, 0);
            } else if (actionType == 2L) {
                long threadType = actionHolder.threadType;
                int textRes = threadType == 1L ? R.string.pepper_action_commented_on_deal
                        : threadType == 2L ? R.string.pepper_action_commented_on_voucher
                        : threadType == 3L ? R.string.pepper_action_commented_on_discussion
                        : R.string.pepper_action_commented_on_feedback;
                actionHolder.actionView.setText(textRes);
                CoroutineUtilsKt.setCompoundDrawables(context, actionHolder.dateView, 0, 0, R.drawable.ic_pepper_activity_action_comment_16dp, 0);
            }

            long updated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
            // The formatter writes the update time into the shared dateBuilder. The text is read
            // out at once, because the next row bound by either binder writes into the same
            // builder.
            binder.formatter.format(binder.dateBuilder, updated);
            actionHolder.dateView.setText(binder.dateBuilder.toString());

            String title = cursor.getString(cursor.getColumnIndex("threads_title"));
            String merchantName = cursor.getString(cursor.getColumnIndex("merchants_name"));
            if (!TextUtils.isEmpty(merchantName)) {
                // The shared title builder still holds the previous row's title, so it is cleared
                // first. The non-breaking space keeps the @ and the merchant name together; for
                // example, title Headphones and merchant Shop give Headphones @ Shop. Calling
                // toString drops any spans.
                binder.titleBuilder.clear();
                binder.titleBuilder.append(title).append(" @\u00a0").append(merchantName);
                actionHolder.titleView.setText(binder.titleBuilder.toString());
            } else {
                actionHolder.titleView.setText(title);
            }
            // The tracking pixel URL is requested each time the row is bound, not once per thread.
            CoroutineUtilsKt.loadTrackingPixel(binder.imageLoader, cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url")));
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the generic view type is bound here; every other view type is handed to the base
        // class.
        switch (holder.getItemViewType()) {
            case R.id.view_type_pepper_action_generic: {
                GenericActionViewHolder genericHolder = (GenericActionViewHolder) holder;
                ItemBinderConfig binder = this.threadActionAdapter;
                Cursor cursor = this.cursor;
                // As with the standard card, a failed move to the position leaves the holder
                // unchanged.
                if (cursor.moveToPosition(position)) {
                    genericHolder.threadId = cursor.getLong(cursor.getColumnIndex("actions_thread_id"));
                    genericHolder.threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
                    genericHolder.commentId = cursor.getLong(cursor.getColumnIndex("actions_comment_id"));
                    String imageUri = cursor.getString(cursor.getColumnIndex("actions_image_uri"));
                    // Unlike the standard card, this image loads with no placeholder or error
                    // options, and the holder stores no type group id.
                    binder.imageLoader.load(imageUri).into(genericHolder.imageView);
                    long updated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
                    binder.formatter.format(binder.dateBuilder, updated);
                    genericHolder.dateView.setText(binder.dateBuilder.toString());
                    genericHolder.textView.setText(cursor.getString(cursor.getColumnIndex("actions_text")));
                    CoroutineUtilsKt.loadTrackingPixel(binder.imageLoader, cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url")));
                }
                break;
            }
            default:
                super.bindCursorViewHolder(holder, position);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        int viewType = 0;

        // The count check keeps positions past the cursor's rows, such as the tail row, away from
        // moveToPosition. For example, with 20 rows, position 20 skips the lookup and the base
        // class decides its type.
        if (position < cursor.getCount() && cursor.moveToPosition(position)) {
            int columnIndex = cursor.getColumnIndex("actions_force_generic_display");
            // Only an exact 1 selects the generic layout; any other value leaves viewType at 0,
            // which hands the choice to the base class.
            boolean forceGeneric = 1 == cursor.getInt(columnIndex);

            if (forceGeneric) {
                viewType = R.id.view_type_pepper_action_generic;
            }
        }

        return (0 != viewType) ? viewType : super.getCursorItemViewType(position);
    }

    @Override
    public ListRowConfig createTailHelper(TailCursorAdapter.TailListener listener) {
        // The tail row shows the end-of-actions text resource.
        return new ListRowConfig(listener, R.string.tail_end_pepper_actions, true);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // The click listener is built on threadActionAdapter, the same binder that fills this
            // holder in bindCursorViewHolder.
            case R.id.view_type_pepper_action_generic: {
                ThreadActionAdapter binder = this.threadActionAdapter;
                RecyclerView.ViewHolder holder = new GenericActionViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pepper_action_generic, parent, false));
                holder.itemView.setTag(holder);
                holder.itemView.setOnClickListener(new ThreadClickListener(binder));
                return holder;
            }
            default:
                return super.createCursorViewHolder(parent, viewType);
        }
    }
}
