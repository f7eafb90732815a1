/*
 * Feeds a navigation drawer RecyclerView whose rows are fixed view-type ids taken from one of
 * three arrays, chosen first by isExpanded and then by whether username is non-null. getItemCount
 * and getItemViewType pick the array the same way. onCreateViewHolder inflates a holder and wires
 * its clicks to the DrawerListener, and onBindViewHolder fills in the parts that depend on state.
 * Callers set username, avatarUrl, userTypeIconUrl, showPastille and listener directly on the
 * fields; the listener must be set before holders are created, and a state change only shows after
 * a notify call. A click on a named, logged-in header toggles isExpanded and refreshes the whole
 * list.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.target.TextViewDrawableTarget;
import app.thread.image.transform.ColorFilterTransformation;


import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows for a signed-out user. The profile header sits at position 0 here, as in the other two
     * arrays, and the night-mode click relies on that when it refreshes item 0.
     */
    public static final int[] DEFAULT_ITEM_TYPES = {
            R.id.view_type_drawer_profile_header,
            R.id.view_type_drawer_whats_new,
            R.id.view_type_drawer_thread_discussion,
            R.id.view_type_drawer_thread_feedback,
            R.id.view_type_drawer_settings,
    };
    /**
     * The signed-out rows plus saved deals and subscriptions, shown whenever username is non-null.
     * Each array holds an id at most once, so a view type also works as an item id.
     */
    public static final int[] USER_ITEM_TYPES = {
            R.id.view_type_drawer_profile_header,
            R.id.view_type_drawer_whats_new,
            R.id.view_type_drawer_saved_deals,
            R.id.view_type_drawer_subscriptions,
            R.id.view_type_drawer_thread_discussion,
            R.id.view_type_drawer_thread_feedback,
            R.id.view_type_drawer_settings,
    };
    /**
     * While isExpanded is true only the header and a log-out row show, whatever the login state.
     */
    public static final int[] EXPANDED_ITEM_TYPES = {
            R.id.view_type_drawer_profile_header,
            R.id.view_type_drawer_log_out,
    };

    public final LayoutInflater inflater;
    public final ImageRequestManager imageManager;

    /**
     * Built once in the constructor and shared by every header bind: avatar transformation,
     * CENTER_INSIDE downsampling, and the same drawable for loading and for errors.
     */
    public final RequestOptions avatarOptions;
    /**
     * Tints the user-type icon with the drawer profile text colour through a color-filter
     * transformation.
     */
    public final RequestOptions userTypeIconOptions;

    /**
     * Flipped only by a click on a logged-in header with a non-empty username. It selects the row
     * array before the login state is checked.
     */
    public boolean isExpanded = false;

    /**
     * Null means signed out. Any non-null value, even an empty string, counts as logged in.
     */
    public String username;
    public String avatarUrl;
    public String userTypeIconUrl;
    /**
     * Read only when the what's-new row is bound, so a change needs that row, or the whole list,
     * to be rebound.
     */
    public boolean showPastille;

    /**
     * Read when the header holder is created: if it is null then, the header gets no click
     * handlers at all. The other rows check it again on every click.
     */
    public DrawerListener listener;

    /**
     * Both option sets are built from the inflater's context, once per adapter.
     */
    public DrawerAdapter(final LayoutInflater inflater, final ImageRequestManager imageManager) {
        final Context context = inflater.getContext();
        this.inflater = inflater;
        this.imageManager = imageManager;
        this.avatarOptions = new RequestOptions()
                .transform(CoroutineUtilsKt.avatarTransformation(context))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .error(R.drawable.placeholder_user_image_64dp)
                .placeholder(R.drawable.placeholder_user_image_64dp);
        this.userTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.drawer_list_item_profile_text));
    }

    // Number of drawer rows.
    @Override
    public int getItemCount() {
        // This must pick the same array as getItemViewType(int), or positions and view types would stop
        // matching.
        if (isExpanded) {
            return EXPANDED_ITEM_TYPES.length;
        } else if (isLoggedIn()) {
            return USER_ITEM_TYPES.length;
        } else {
            return DEFAULT_ITEM_TYPES.length;
        }
    }

    // Item id, the same as the row's view type.
    @Override
    public long getItemId(final int position) {
        // Each id appears once in the current array, so every row gets a distinct id; an
        // out-of-range position yields 0.
        return getItemViewType(position);
    }

    // View type of the row at the given position.
    @Override
    public int getItemViewType(final int position) {
        final int count;
        if (isExpanded) {
            count = EXPANDED_ITEM_TYPES.length;
        } else if (isLoggedIn()) {
            count = USER_ITEM_TYPES.length;
        } else {
            count = DEFAULT_ITEM_TYPES.length;
        }
        // A position outside the current array returns 0, which no case in onCreateViewHolder or
        // onBindViewHolder handles, so it ends in IllegalArgumentException. For example, with the
        // two expanded rows, position 2 gives 0.
        if (position < 0 || position >= count) {
            return 0;
        }
        if (isExpanded) {
            return EXPANDED_ITEM_TYPES[position];
        } else if (isLoggedIn()) {
            return USER_ITEM_TYPES[position];
        } else {
            return DEFAULT_ITEM_TYPES[position];
        }
    }

    /**
     * Only null counts as signed out, so an empty username still selects USER_ITEM_TYPES.
     */
    public final boolean isLoggedIn() {
        return username != null;
    }

    // Creates the view holder for a view type.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view;
        switch (viewType) {
            case R.id.view_type_drawer_profile_header:
                view = inflater.inflate(R.layout.drawer_list_profile_header, parent, false);
                final ProfileViewHolder profileViewHolder = new ProfileViewHolder(view);
                // Without a listener at this point, the header keeps no click handlers and no
                // tooltip until a new holder is created, even if a listener is set later.
                if (listener != null) {
                    final Context context = profileViewHolder.itemView.getContext();
                    profileViewHolder.itemView.setTag(profileViewHolder);
                    profileViewHolder.itemView.setOnClickListener(clicked -> {
                        // A logged-in header with an empty username opens the profile. With a name
                        // it toggles the expanded list, and the row set then changes on the next
                        // notifyDataSetChanged() refresh.
                        if (isLoggedIn()) {
                            if (TextUtils.isEmpty(username)) {
                                if (listener != null) {
                                    listener.onProfileClick();
                                }
                            } else {
                                // A full refresh is needed because the item count changes as well
                                // as the rows. For example, a logged-in drawer with 7 rows drops
                                // to 2 (header and log out), and a second click restores the 7.
                                isExpanded = !isExpanded;
                                notifyDataSetChanged();
                            }
                        } else {
                            if (listener != null) {
                                listener.openLogin();
                            }
                        }
                    });
                    profileViewHolder.avatarView.setTag(profileViewHolder);
                    profileViewHolder.avatarView.setOnClickListener(clicked -> listener.onProfileClick());
                    // Only the exact default night mode value 2 selects the disable text; every
                    // other default mode offers to enable night mode. The tooltip is set once
                    // here, while the icon is set at bind time by the same test.
                    final boolean isNightMode = AppCompatDelegate.getDefaultNightMode() == 2;
                    TooltipCompat.setTooltipText(profileViewHolder.nightModeButton,
                            context.getString(isNightMode
                                    ? R.string.navigation_drawer_disable_night_mode
                                    : R.string.navigation_drawer_enable_night_mode));
                    // The tag lets the click handler recover the header holder from the button
                    // itself and pass it to the listener.
                    profileViewHolder.nightModeButton.setTag(profileViewHolder);
                    profileViewHolder.nightModeButton.setOnClickListener(clicked -> {
                        // Marks position 0 for rebinding, which is the header in every array, so
                        // its icon is recomputed from the default night mode.
                        notifyItemChanged(0);
                        listener.onNightModeClick((ImageButton) clicked, (ProfileViewHolder) clicked.getTag());
                    });
                }
                return profileViewHolder;
            case R.id.view_type_drawer_thread_discussion:
            case R.id.view_type_drawer_thread_feedback:
                // Both thread rows share the plain list-item layout. Their title and drawable come
                // at bind time, because the same holder can be rebound as either type.
                view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                final ThreadViewHolder threadHolder = new ThreadViewHolder(view);
                threadHolder.itemView.setTag(threadHolder);
                threadHolder.itemView.setOnClickListener(clicked -> {
                    // The holder is read from the view tag, so the listener receives it with the
                    // threadType stored by the last bind.
                    final ThreadViewHolder holder = (ThreadViewHolder) clicked.getTag();
                    if (listener != null) {
                        listener.onThreadClick(clicked, holder);
                    }
                });
                return threadHolder;
            case R.id.view_type_drawer_saved_deals:
            case R.id.view_type_drawer_subscriptions:
                view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                final ItemViewHolder itemHolder = new ItemViewHolder(view);
                itemHolder.itemView.setTag(itemHolder);
                itemHolder.itemView.setOnClickListener(clicked -> {
                    final ItemViewHolder holder = (ItemViewHolder) clicked.getTag();
                    if (listener != null) {
                        // One holder class serves both rows, so the click dispatches on the
                        // holder's current view type.
                        if (holder.getItemViewType() == R.id.view_type_drawer_saved_deals) {
                            listener.openSaved();
                        } else if (holder.getItemViewType() == R.id.view_type_drawer_subscriptions) {
                            listener.openSubscriptions();
                        }
                    }
                });
                return itemHolder;
            case R.id.view_type_drawer_log_out:
                view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                final ItemViewHolder logoutHolder = new ItemViewHolder(view);
                // The log-out, what's-new and settings rows have titles that never change, so the
                // title is set once here. Log-out and settings also get their drawable here, and
                // their bind does nothing.
                logoutHolder.titleView.setText(R.string.navigation_drawer_log_out);
                logoutHolder.itemView.setTag(logoutHolder);
                logoutHolder.itemView.setOnClickListener(clicked -> {
                    if (listener != null) {
                        listener.onLogOutClick();
                    }
                });
                CoroutineUtilsKt.setDrawableStart(
                        parent.getContext(),
                        logoutHolder.titleView,
                        R.drawable.ic_logout_24dp, 0, 0, 0
                );
                return logoutHolder;
            case R.id.view_type_drawer_whats_new:
                view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                final ItemViewHolder whatsNewHolder = new ItemViewHolder(view);
                whatsNewHolder.titleView.setText(R.string.navigation_drawer_whats_new);
                whatsNewHolder.itemView.setTag(whatsNewHolder);
                whatsNewHolder.itemView.setOnClickListener(clicked -> {
                    if (listener != null) {
                        listener.openWhatsNew();
                    }
                });
                return whatsNewHolder;
            case R.id.view_type_drawer_settings:
                final Context context = parent.getContext();
                view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                final ItemViewHolder settingsHolder = new ItemViewHolder(view);
                settingsHolder.titleView.setText(R.string.navigation_drawer_settings);
                settingsHolder.itemView.setTag(settingsHolder);
                settingsHolder.itemView.setOnClickListener(clicked -> {
                    if (listener != null) {
                        listener.openSettings();
                    }
                });
                CoroutineUtilsKt.setDrawableStart(
                        context,
                        settingsHolder.titleView,
                        R.drawable.ic_drawer_settings_24dp, 0, 0, 0);
                return settingsHolder;
        }
        // Reached for any type not in the three arrays, including the 0 returned for an
        // out-of-range position.
        throw new IllegalArgumentException("Unknown item view type: " + viewType);
    }

    // Binds the row at the given position.
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_drawer_profile_header:
                final ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
                final Context context = profileViewHolder.itemView.getContext();
                // The log-in prompt shows when signed out and also when the username is empty,
                // even though an empty username counts as logged in.
                profileViewHolder.usernameView.setText(isLoggedIn() && !TextUtils.isEmpty(username)
                        ? username
                        : context.getString(R.string.navigation_drawer_log_in));
                // If the icon URL is present, the icon is loaded onto the username text as a
                // square of thread_user_type_icon_size pixels. If it is null or empty, all
                // compound drawables are cleared, so a reused header does not keep an earlier
                // icon.
                if (!TextUtils.isEmpty(userTypeIconUrl)) {
                    final Resources resources = context.getResources();
                    final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
                    imageManager.load(userTypeIconUrl)
                            .apply(userTypeIconOptions)
                            .into(new TextViewDrawableTarget(profileViewHolder.usernameView, dimensionPixelSize, dimensionPixelSize));
                } else {
                    profileViewHolder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
                }

                // Loaded on every bind, even when avatarUrl is null; avatarOptions supplies the
                // placeholder and error drawable.
                imageManager.load(avatarUrl)
                        .apply(avatarOptions)
                        .into(profileViewHolder.avatarView);

                // The expand arrow is turned 180 degrees while the expanded list is shown and
                // reset to 0 otherwise.
                profileViewHolder.expandView.setRotation(isExpanded ? 180f : 0f);

                final boolean isNightMode = AppCompatDelegate.getDefaultNightMode() == 2;
                profileViewHolder.nightModeButton.setImageResource(isNightMode
                        ? R.drawable.ic_eyes_wide_open_24dp
                        : R.drawable.ic_ninja_24dp);
                break;
            case R.id.view_type_drawer_thread_discussion:
            case R.id.view_type_drawer_thread_feedback:
                final ThreadViewHolder threadHolder = (ThreadViewHolder) holder;
                final Context context1 = threadHolder.itemView.getContext();
                final long threadType;
                final int titleRes;
                final int drawableRes;
                // Thread type 3 is a discussion, 4 is feedback.
                if (threadHolder.getItemViewType() == R.id.view_type_drawer_thread_discussion) {
                    threadType = 3L;
                    titleRes = R.string.thread_types_discussions;
                    drawableRes = R.drawable.ic_discussion_24dp;
                } else if (threadHolder.getItemViewType() == R.id.view_type_drawer_thread_feedback) {
                    threadType = 4L;
                    titleRes = R.string.thread_types_feedback;
                    drawableRes = R.drawable.ic_feedback_24dp;
                } else {
                    throw new IllegalArgumentException("Invalid thread item viewType: " + threadHolder.getItemViewType());
                }
                // Stored on the holder so the click handler can hand it to the listener together
                // with the holder.
                threadHolder.threadType = threadType;
                threadHolder.titleView.setText(titleRes);
                // Set on every bind, since a recycled holder may last have shown the other thread
                // type.
                CoroutineUtilsKt.setDrawableStart(context1, threadHolder.titleView, drawableRes, 0, 0, 0);
                break;
            case R.id.view_type_drawer_saved_deals:
            case R.id.view_type_drawer_subscriptions:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                final Context context2 = itemViewHolder.itemView.getContext();
                final int titleRes1;
                final int drawableRes1;
                if (itemViewHolder.getItemViewType() == R.id.view_type_drawer_subscriptions) {
                    titleRes1 = R.string.drawer_profile_items_subscriptions;
                    drawableRes1 = R.drawable.ic_followers_24dp;
                } else if (itemViewHolder.getItemViewType() == R.id.view_type_drawer_saved_deals) {
                    titleRes1 = R.string.drawer_profile_items_saved_for_later;
                    drawableRes1 = R.drawable.ic_save_for_later_drawer_24dp;
                } else {
                    throw new IllegalArgumentException("Invalid connected item viewType: " +
                            itemViewHolder.getItemViewType());
                }
                itemViewHolder.titleView.setText(titleRes1);
                CoroutineUtilsKt.setDrawableStart(context2, itemViewHolder.titleView, drawableRes1, 0, 0, 0);
                break;
            case R.id.view_type_drawer_log_out:
                // Title and drawable were set in onCreateViewHolder and never change.
                break;
            case R.id.view_type_drawer_whats_new:
                final ItemViewHolder itemViewHolder2 = (ItemViewHolder) holder;
                final Context context3 = itemViewHolder2.itemView.getContext();
                // Only the third drawable argument depends on showPastille; 0 leaves that slot
                // empty.
                CoroutineUtilsKt.setDrawableStart(
                        context3,
                        itemViewHolder2.titleView,
                        R.drawable.ic_whats_new_24dp, 0,
                        showPastille ? R.drawable.drawer_pastille : 0,
                        0
                );
                break;
            case R.id.view_type_drawer_settings:
                break;
            default:
                throw new IllegalArgumentException("Unknown item view type: " + holder.getItemViewType());
        }
    }

    /**
     * Header holder. Its top padding follows the stable top window inset on API 28 and newer, and
     * a fixed dimension on older versions.
     */
    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView usernameView;
        public final ImageButton nightModeButton;
        public final ImageView expandView;

        public ProfileViewHolder(final View itemView) {
            super(itemView);
            if (Build.VERSION.SDK_INT >= 28) {
                // Each time insets are applied, the top padding is replaced by the stable top
                // inset and the other paddings are kept. The insets are returned with the system
                // window insets consumed.
                ViewCompat.setOnApplyWindowInsetsListener(itemView, (view1, insets) -> {
                    int windowTopPadding = view1.getRootWindowInsets().getStableInsetTop();
                    view1.setPadding(/* left */view1.getPaddingLeft(),
                            /* top */windowTopPadding,
                            /* right */view1.getPaddingRight(),
                            /* bottom */view1.getPaddingBottom());
                    return insets.consumeSystemWindowInsets();
                });
            } else {
                // Before API 28 the top padding is a fixed dimension, set once when the holder is
                // built.
                itemView.setPadding(/* left */itemView.getPaddingLeft(),
                        /* top */itemView.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_list_item_profile_padding_top),
                        /* right */itemView.getPaddingRight(),
                        /* bottom */itemView.getPaddingBottom());
            }
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nightModeButton = (ImageButton) itemView.findViewById(R.id.toggle_night_mode);
            usernameView = (TextView) itemView.findViewById(R.id.profile_username);
            expandView = (ImageView) itemView.findViewById(R.id.expand);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Adds the thread type, which stays -1 until the row is bound as discussion or feedback.
     */
    public static class ThreadViewHolder extends ItemViewHolder {
        public long threadType = -1;

        public ThreadViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public interface DrawerListener {
        void onThreadClick(View view, ThreadViewHolder holder);

        void openSaved();

        void openSubscriptions();

        /**
         * Receives the button and the header holder recovered from the button's tag.
         */
        void onNightModeClick(ImageButton clicked, ProfileViewHolder holder);

        void onProfileClick();

        void onLogOutClick();

        void openSettings();

        void openLogin();

        void openWhatsNew();
    }
}
