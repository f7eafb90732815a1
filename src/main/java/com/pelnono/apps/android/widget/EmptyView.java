/*
 * Shows a placeholder panel in place of missing content, with an image, a title, a description and
 * an optional action button, and picks the image and texts for each state from a fixed table keyed
 * by the nested Type enum. The constructor inflates the layout and loads the loading animation.
 * onFinishInflate then looks up the four child views and switches to LOADING. From there on,
 * setType rewrites the children only when the requested type differs from the current one, and it
 * notifies an optional type listener afterwards. The current type and visibility go into a
 * SavedState parcel and come back through setType and setVisibility on restore, while visibility
 * changes are passed on to an optional second listener.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

/**
 * A ConstraintLayout host whose child-view fields stay null until onFinishInflate has run. setType
 * and setTypeToUnknownWithMessage use them without null checks, so neither may be called earlier.
 * A view whose onFinishInflate never ran is not usable through those two methods.
 */
public class EmptyView extends ConstraintLayout {
    /**
     * Called from setType after currentType has been set to newType, so getType on the passed view
     * already returns newType. It is not called when the requested type equals the current one,
     * and setTypeToUnknownWithMessage never calls it.
     */
    public interface OnTypeChangeListener {
        void onTypeChanged(EmptyView emptyView, Type newType);
    }

    /**
     * Receives the raw int that View.onVisibilityChanged reports, that is VISIBLE (0), INVISIBLE
     * (4) or GONE (8), together with the EmptyView whose visibility changed.
     */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(EmptyView emptyView, int visibility);
    }

    /**
     * Each constant stands for one fixed combination of image, title and description in setType,
     * and several constants share the same combination. The enum is Parcelable so it can be stored
     * inside SavedState. It is written as its name rather than its ordinal.
     */
    public enum Type implements Parcelable {
        LOADING,
        ACCOUNT_DELETED,
        ACTIVATION_FAILED,
        ACTIVATION_TOKEN_INVALID,
        CANNOT_REPORT_COMMENT,
        CANNOT_SEND_MESSAGES,
        COMMENT_NOT_FOUND,
        COMMENT_REPORT_SENT,
        EMERGENCY_MODE_ENABLED,
        EMPTY_ADDITIONAL_INFO_LIKERS,
        EMPTY_COMMENTS,
        EMPTY_COMMENT_LIKERS,
        EMPTY_MUTED_USERS,
        ERROR_COULD_NOT_FETCH_DATA,
        EMPTY_DEAL_THREADS,
        EMPTY_DEAL_THREADS_SEARCH,
        EMPTY_DEAL_THREAD_POSTED,
        EMPTY_DISCUSSION_THREADS,
        EMPTY_DISCUSSION_THREADS_SEARCH,
        EMPTY_DISCUSSION_THREAD_POSTED,
        EMPTY_FEEDBACK_THREADS,
        EMPTY_FEEDBACK_THREADS_SEARCH,
        EMPTY_FEEDBACK_THREAD_POSTED,
        EMPTY_FEED_DEAL_THREADS,
        EMPTY_FOLLOWED_USERS,
        EMPTY_GROUPS,
        EMPTY_GROUPS_SEARCH,
        EMPTY_INBOX_CONVERSATIONS,
        EMPTY_MERCHANTS_SEARCH,
        EMPTY_MERCHANT_THREADS,
        EMPTY_NONE,
        EMPTY_PEPPER_ACTIVITIES,
        EMPTY_SAVED_THREADS,
        EMPTY_THREAD_UPDATES,
        EMPTY_UNREAD_CONVERSATIONS,
        EMPTY_USERS_SEARCH,
        EMPTY_USER_PEPPER_ACTIONS,
        EMPTY_USER_STATISTICS_BADGES,
        EMPTY_USER_SUGGESTIONS,
        EMPTY_USER_THREADS,
        ERROR_ALREADY_REPORTED_FOR_THIS_REASON,
        ERROR_ALREADY_REPORTED_THIS_COMMENT,
        ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD,
        ERROR_NOT_AUTHORIZED,
        ERROR_THREAD_MUTEX,
        ERROR_COULD_NOT_LOAD_SETTINGS,
        EVENT_NOT_FOUND,
        EXPECTED_THREAD_TYPE_DEAL,
        EXPECTED_THREAD_TYPE_DISCUSSION,
        EXPECTED_THREAD_TYPE_FEEDBACK,
        EXPECTED_THREAD_TYPE_UNKNOWN,
        EXPECTED_THREAD_TYPE_VOUCHER,
        GROUP_NOT_FOUND,
        INTERNAL_ERROR,
        INVALID_THREAD_TYPE,
        MERCHANT_NOT_FOUND,
        MIGRATION_IN_PROGRESS,
        NETWORK_ERROR,
        NETWORK_OR_SERVER_UNKNOWN_ERROR,
        NOT_ALLOWED_TO_EDIT_THIS_THREAD,
        NOT_LOGGED_IN,
        OAUTH_INVALID_TOKEN,
        RESET_USER_PASSWORD_EMAIL_SENT,
        RESET_USER_PASSWORD_HASH_INVALID,
        SERVER_ERROR,
        SOCKET_TIMEOUT_ERROR,
        SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED,
        THREAD_DELETED,
        THREAD_GROUP_NOT_FOUND,
        THREAD_NOT_FOUND,
        THREAD_REPORT_SENT,
        UNKNOWN_ERROR,
        UNKNOWN_HOST_ERROR,
        USER_BANNED,
        USER_DELETED,
        USER_NOT_FOUND,
        USER_SUSPENDED,
        WAITING_FOR_INPUT,
        WARNING_MERCHANT_MODERATION;

        public static final Creator<Type> CREATOR = new Creator<Type>() {
            @Override // android.os.Parcelable.Creator
            public final Type createFromParcel(Parcel in) {
                // Rebuilds the constant from its name with valueOf, so a parcel still reads
                // correctly if constants are reordered. A renamed or removed constant makes
                // valueOf throw IllegalArgumentException, and a null string makes it throw
                // NullPointerException.
                return Type.valueOf(in.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Type[] newArray(int size) {
                // Plain array factory required by the Creator contract; the slots start out null.
                return new Type[size];
            }
        };

        @Override // android.os.Parcelable
        public int describeContents() {
            // Zero because the parcel holds only a string and no file descriptors.
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the constant's name, the exact string that createFromParcel hands to
            // valueOf. An enum constant carries no other state worth parcelling.
            dest.writeString(name());
        }
    }

    /**
     * Carries the two values this view adds on top of the framework's own view state: the current
     * Type and the visibility int. In the parcel the superclass part comes first, then type, then
     * visibility. The reading constructor must consume them in that same order or every later
     * field is misread.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Used by the framework to rebuild the state from a parcel; it delegates to the private
         * parcel constructor, which is the only reading path.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public final SavedState createFromParcel(Parcel input) {
                return new SavedState(input);
            }

            @Override // android.os.Parcelable.Creator
            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Filled from currentType in onSaveInstanceState and passed to setType on restore. If it
         * were null, setType would throw NullPointerException at its switch, because a switch
         * cannot take a null enum.
         */
        public Type type;
        /**
         * Captured with getVisibility and reapplied with setVisibility on restore, after the type
         * has been restored by setType.
         */
        public int visibility;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the type with Type's own class loader so the Parcelable class named in the
            // parcel can be found. This must follow super(in), which consumes the superclass part
            // of the parcel first.
            this.type = (Type) in.readParcelable(Type.class.getClassLoader());
            this.visibility = in.readInt();
        }

        @Override // android.view.View.BaseSavedState, android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // The superclass state is written first so that SavedState(Parcel) can read it back
            // with super(in) before reading the two extra fields.
            super.writeToParcel(parcel, flags);
            parcel.writeParcelable(this.type, flags);
            parcel.writeInt(this.visibility);
        }
    }

    /**
     * The loading image as an AnimationDrawable. It is started when the type becomes LOADING and
     * stopped whenever setType moves to any other type, and also by setTypeToUnknownWithMessage.
     * Every use checks it for null first.
     */
    public final AnimationDrawable loadingAnimation;
    /**
     * The same object as loadingAnimation, held as a plain Drawable for setImageDrawable in the
     * LOADING branch.
     */
    public final Drawable loadingDrawable;
    /**
     * Looked up in onFinishInflate like the three views below. showButton checks it for null, but
     * setType hides it without a check.
     */
    public Button actionButton;

    public TextView descriptionView;

    public ImageView imageView;
    public TextView titleView;
    /**
     * Starts as EMPTY_NONE so that the first setType(LOADING) from onFinishInflate differs from it
     * and fills every view. Had it started as LOADING, that call would be skipped and the views
     * would keep whatever the layout file gives them.
     */
    public Type currentType = Type.EMPTY_NONE;
    /**
     * Only one listener of each kind is held. Setting a new one replaces the old one, and setting
     * null turns that notification off.
     */
    public OnTypeChangeListener typeChangeListener;
    public OnVisibilityChangedListener visibilityChangedListener;

    public EmptyView(Context context) {
        // Delegates with no attributes, which then passes on to the three-argument constructor
        // with default style 0.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        // Delegates with default style attribute 0, so no theme-level default style is applied
        // beyond what attrs carries.
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_empty, this, true);
        // The cast requires ic_emptyview_loading to be an animation-list drawable; any other
        // drawable type throws ClassCastException during construction.
        this.loadingAnimation = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_emptyview_loading);
        this.loadingDrawable = this.loadingAnimation;
    }

    /**
     * Shows the action button with the given text resource and click handler. setType makes the
     * button INVISIBLE on every real type change, so this must be called after setType, for each
     * state that needs a button. Before onFinishInflate the button field is null and the call does
     * nothing.
     */
    public void showButton(int stringRes, View.OnClickListener clickListener) {
        if (actionButton != null) {
            actionButton.setText(stringRes);
            actionButton.setOnClickListener(clickListener);
            actionButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the last type stored by setType. setTypeToUnknownWithMessage leaves it unchanged
     * even though it replaces the displayed image and texts.
     */
    public Type getType() {
        return this.currentType;
    }

    @Override // androidx.constraintlayout.widget.ConstraintLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // The ids must be present in view_empty. Otherwise these fields stay null, and the setType
        // call at the end fails on them.
        this.imageView = (ImageView) findViewById(R.id.empty_view_image);
        this.titleView = (TextView) findViewById(R.id.empty_view_title);
        this.descriptionView = (TextView) findViewById(R.id.empty_view_description);
        this.actionButton = (Button) findViewById(R.id.empty_view_button);
        // Takes effect because currentType is still EMPTY_NONE here. setType therefore sees a
        // change, fills every view and calls the type listener if one has already been set.
        setType(Type.LOADING);
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The superclass receives only its own nested state, unwrapped from SavedState, so it
        // never sees the extra fields.
        super.onRestoreInstanceState(savedState.getSuperState());
        // Goes through setType, so the views are redrawn and the type listener fires, unless the
        // saved type equals the current one, in which case nothing happens. For example, a saved
        // NETWORK_ERROR on a view that onFinishInflate put into LOADING redraws it with the
        // network error content and calls the listener once. A saved LOADING leaves the view as it
        // is.
        setType(savedState.type);
        // Applied only after the type, so by the time the view takes its saved visibility the
        // restored content is already set.
        setVisibility(savedState.visibility);
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state so onRestoreInstanceState can unwrap it again with
        // getSuperState.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.type = this.currentType;
        // Stores the raw int from getVisibility, for example 8 for GONE, which setVisibility later
        // accepts unchanged.
        savedState.visibility = getVisibility();
        return savedState;
    }

    @Override // android.view.View
    public void onVisibilityChanged(View changedView, int visibility) {
        // The superclass handling runs before the listener, so the listener sees a view whose own
        // visibility bookkeeping has already been done.
        super.onVisibilityChanged(changedView, visibility);
        OnVisibilityChangedListener onVisibilityChangedListener = this.visibilityChangedListener;
        // Forwards only when changedView is an EmptyView, which covers this view's own visibility
        // changes. Reports caused by a change on an ancestor of another kind are not passed on to
        // the listener.
        if (onVisibilityChangedListener != null && (changedView instanceof EmptyView)) {
            onVisibilityChangedListener.onVisibilityChanged((EmptyView) changedView, visibility);
        }
    }

    /**
     * Replaces any earlier type listener. It takes effect from the next real type change onward
     * and is not called back for the current type.
     */
    public void setOnTypeChangeListener(OnTypeChangeListener listener) {
        this.typeChangeListener = listener;
    }

    /**
     * Replaces any earlier visibility listener. Changes that happened before this call are not
     * replayed.
     */
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    /**
     * Switches the displayed content to the given type and does nothing when type equals
     * currentType: no view update and no listener call. Otherwise it hides the button, takes
     * image, title and description from the LOADING branch or from the switch, and starts or stops
     * the loading animation. Only then does it update currentType and notify the listener. A null
     * type throws NullPointerException at the switch, after the button has already been hidden but
     * before any text or currentType changes.
     */
    public void setType(Type type) {
        Drawable imageDrawable;
        if (this.currentType != type) {
            String title;
            String description;
            // 4 is View.INVISIBLE. The button disappears but keeps its space in the layout, and
            // only showButton makes it visible again.
            this.actionButton.setVisibility(4);
            // Strings and drawables are resolved through the view's own context, so they follow
            // that context's locale and configuration.
            Resources resources = getContext().getResources();
            // The loading state has a title but no description, and it starts the animation. It
            // makes the image view visible again.
            if (type == Type.LOADING) {
                // The shared animation object becomes the image every time LOADING is entered,
                // replacing whatever drawable the previous type left in the image view.
                this.imageView.setImageDrawable(this.loadingDrawable);
                this.imageView.setVisibility(0);
                title = resources.getString(R.string.empty_title_loading);
                description = null;
                if (this.loadingAnimation != null) {
                    this.loadingAnimation.start();
                }
            } else {
                // Every constant except LOADING, which is handled above, has a case here. Each
                // case fills imageDrawable, title and description, and a null imageDrawable means
                // the image is hidden below.
                switch (type) {
                    case UNKNOWN_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        // Most error cases share this pattern: the embarrassed image, the generic
                        // error title and a description specific to the failure. Only the
                        // description string differs between them.
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_unknown_error);
                        break;
                    case ACCOUNT_DELETED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_delete_account_bye);
                        title = resources.getString(R.string.empty_title_delete_account_bye);
                        description = resources.getString(R.string.empty_view_delete_account_bye);
                        break;
                    case GROUP_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_group_not_found);
                        break;
                    case SERVER_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_server_error);
                        break;
                    case ACTIVATION_TOKEN_INVALID:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_activation_failed);
                        description = resources.getString(R.string.empty_description_activation_token_invalid);
                        break;
                    case COMMENT_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_comment_not_found);
                        break;
                    case OAUTH_INVALID_TOKEN:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_oauth_invalid_token);
                        if (this.loadingAnimation != null) {
                            this.loadingAnimation.stop();
                            break;
                        }
                        break;
                    case EMPTY_PEPPER_ACTIVITIES:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_activities);
                        title = resources.getString(R.string.empty_title_pepper_activities);
                        description = resources.getString(R.string.empty_description_pepper_activities);
                        break;
                    // These five list types share one image, title and description. On screen they
                    // look identical; only the type passed to the listener and returned by getType
                    // tells them apart.
                    case EMPTY_DEAL_THREADS:
                    case EMPTY_DISCUSSION_THREADS:
                    case EMPTY_FEEDBACK_THREADS:
                    case EMPTY_MERCHANT_THREADS:
                    case EMPTY_SAVED_THREADS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_no_content);
                        break;
                    case EMPTY_COMMENT_LIKERS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_comment_likers);
                        break;
                    case EMPTY_FOLLOWED_USERS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_followed_users);
                        break;
                    case EMPTY_THREAD_UPDATES:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_thread_updates);
                        break;
                    case EMPTY_USER_STATISTICS_BADGES:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_no_content);
                        break;
                    case EMPTY_DEAL_THREADS_SEARCH:
                        // The search cases share the search description and the embarrassed image
                        // and differ only in the title naming what was searched for.
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_deal_threads_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_DISCUSSION_THREADS_SEARCH:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_discussion_threads_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_FEEDBACK_THREADS_SEARCH:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_feedback_threads_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_GROUPS_SEARCH:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_groups_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_MERCHANTS_SEARCH:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_merchants_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_USERS_SEARCH:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_users_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_USER_SUGGESTIONS:
                        // Same texts as EMPTY_USERS_SEARCH but with no image, so the image view is
                        // set to GONE below. Example: switching from EMPTY_USERS_SEARCH to this
                        // type keeps both texts and only removes the image.
                        imageDrawable = null;
                        title = resources.getString(R.string.empty_title_users_search);
                        description = resources.getString(R.string.empty_description_search);
                        break;
                    case EMPTY_GROUPS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_groups);
                        description = resources.getString(R.string.empty_description_groups);
                        break;
                    case EMPTY_ADDITIONAL_INFO_LIKERS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_additional_info_likers);
                        break;
                    case UNKNOWN_HOST_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_unknown_host_error);
                        break;
                    case SOCKET_TIMEOUT_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_socket_timeout_error);
                        break;
                    // These two types share the no-content image, the "hmm" title and the generic
                    // no-content description.
                    case EMPTY_COMMENTS:
                    case EMPTY_USER_THREADS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_no_content);
                        break;
                    case EMPTY_NONE:
                        // Clears the whole panel: the image view becomes GONE, and both texts are
                        // set to null, which the text views show as empty.
                        imageDrawable = null;
                        title = null;
                        description = null;
                        break;
                    case EMPTY_INBOX_CONVERSATIONS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_inbox_conversations);
                        break;
                    case EMPTY_FEED_DEAL_THREADS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_notification_bell);
                        title = resources.getString(R.string.empty_title_feed_deal_threads);
                        description = resources.getString(R.string.empty_description_feed_deal_threads);
                        break;
                    case EMPTY_USER_PEPPER_ACTIONS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_pepper_actions);
                        break;
                    case MIGRATION_IN_PROGRESS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_migration);
                        title = resources.getString(R.string.empty_title_migration_in_progress);
                        description = resources.getString(R.string.empty_description_migration_in_progress);
                        if (this.loadingAnimation != null) {
                            this.loadingAnimation.stop();
                            break;
                        }
                        break;
                    case NETWORK_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_network_error);
                        break;
                    case USER_SUSPENDED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_user_suspended);
                        if (this.loadingAnimation != null) {
                            this.loadingAnimation.stop();
                            break;
                        }
                        break;
                    case USER_BANNED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_user_banned);
                        break;
                    case RESET_USER_PASSWORD_EMAIL_SENT:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_reset_user_password_email_sent);
                        title = resources.getString(R.string.empty_title_reset_user_password_email_sent);
                        description = resources.getString(R.string.empty_description_reset_user_password_email_sent);
                        break;
                    case SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_newsletter);
                        title = resources.getString(R.string.empty_title_subscribe_to_newsletter_subscribed);
                        description = resources.getString(R.string.empty_description_subscribe_to_newsletter_subscribed);
                        break;
                    case USER_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_user_not_found);
                        break;
                    case THREAD_GROUP_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_thread_category_not_found);
                        break;
                    case USER_DELETED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_user_deleted);
                        break;
                    case NETWORK_OR_SERVER_UNKNOWN_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_network_or_server_unknown_error);
                        break;
                    case RESET_USER_PASSWORD_HASH_INVALID:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_reset_user_password_hash_invalid);
                        break;
                    case ACTIVATION_FAILED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_activation_failed);
                        description = resources.getString(R.string.empty_description_activation_failed);
                        break;
                    case ERROR_NOT_AUTHORIZED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_error_not_authorized);
                        break;
                    case NOT_LOGGED_IN:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_login);
                        title = resources.getString(R.string.empty_title_not_logged_in);
                        description = resources.getString(R.string.empty_description_not_logged_in);
                        break;
                    case WAITING_FOR_INPUT:
                        // Shows text without an image. Like EMPTY_NONE and EMPTY_USER_SUGGESTIONS
                        // it leaves imageDrawable null, so the image view collapses.
                        imageDrawable = null;
                        title = resources.getString(R.string.empty_title_waiting_for_input);
                        description = resources.getString(R.string.empty_description_waiting_for_input);
                        break;
                    case EMPTY_DEAL_THREAD_POSTED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_deal_thread_posted_no_content);
                        break;
                    case EMPTY_DISCUSSION_THREAD_POSTED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_discussion_thread_posted_no_content);
                        break;
                    case EMPTY_FEEDBACK_THREAD_POSTED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_feedback_thread_posted_no_content);
                        break;
                    case EMPTY_UNREAD_CONVERSATIONS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_unread_conversations);
                        break;
                    case THREAD_DELETED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_thread_deleted);
                        break;
                    case INTERNAL_ERROR:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_internal_error);
                        if (this.loadingAnimation != null) {
                            this.loadingAnimation.stop();
                            break;
                        }
                        break;
                    case THREAD_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_thread_not_found);
                        break;
                    case EVENT_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_event_not_found);
                        break;
                    case COMMENT_REPORT_SENT:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_report_sent);
                        title = resources.getString(R.string.empty_title_report_sent);
                        description = resources.getString(R.string.empty_description_report_sent_comment);
                        break;
                    case THREAD_REPORT_SENT:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_report_sent);
                        title = resources.getString(R.string.empty_title_report_sent);
                        description = resources.getString(R.string.empty_description_report_sent_thread);
                        break;
                    case CANNOT_REPORT_COMMENT:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_cannot_report_comment);
                        break;
                    case NOT_ALLOWED_TO_EDIT_THIS_THREAD:
                        // This case assigns its three values in a different order than the others;
                        // the result is the same, since all three are set before the break.
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_error_not_allowed_to_edit_this_thread);
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        break;
                    case ERROR_ALREADY_REPORTED_FOR_THIS_REASON:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_error_already_reported);
                        break;
                    case ERROR_ALREADY_REPORTED_THIS_COMMENT:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_error_already_reported_this_comment);
                        break;
                    case ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_error_not_allowed_to_report_this_thread);
                        break;
                    case ERROR_THREAD_MUTEX:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_error_thread_mutex);
                        break;
                    case ERROR_COULD_NOT_LOAD_SETTINGS:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_view_settings_error);
                        break;
                    case ERROR_COULD_NOT_FETCH_DATA:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_no_content_whoops);
                        description = resources.getString(R.string.empty_description_could_not_fetch_data);
                        break;
                    case EXPECTED_THREAD_TYPE_DEAL:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_expected_thread_type_deal);
                        break;
                    case EXPECTED_THREAD_TYPE_VOUCHER:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_expected_thread_type_voucher);
                        break;
                    case EXPECTED_THREAD_TYPE_DISCUSSION:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_expected_thread_type_discussion);
                        break;
                    case EXPECTED_THREAD_TYPE_FEEDBACK:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_expected_thread_type_feedback);
                        break;
                    case EXPECTED_THREAD_TYPE_UNKNOWN:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_expected_thread_type_unknown);
                        break;
                    case MERCHANT_NOT_FOUND:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_merchant_not_found);
                        break;
                    case INVALID_THREAD_TYPE:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_invalid_thread_type);
                        break;
                    case EMPTY_MUTED_USERS:
                        // Reuses the report-sent image with its own title and description.
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_report_sent);
                        title = resources.getString(R.string.empty_title_no_muted_users);
                        description = resources.getString(R.string.empty_description_no_muted_users);
                        break;
                    case CANNOT_SEND_MESSAGES:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_cannot_send_messages);
                        description = resources.getString(R.string.empty_description_cannot_send_messages);
                        if (this.loadingAnimation != null) {
                            this.loadingAnimation.stop();
                            break;
                        }
                        break;
                    case EMERGENCY_MODE_ENABLED:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                        title = resources.getString(R.string.empty_title_error);
                        description = resources.getString(R.string.empty_description_emergency_mode_enabled);
                        break;
                    case WARNING_MERCHANT_MODERATION:
                        imageDrawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                        title = resources.getString(R.string.empty_title_no_content_hmm);
                        description = resources.getString(R.string.empty_description_warning_merchant_moderation);
                        break;
                    default:
                        // No current constant reaches this branch, since each one other than
                        // LOADING has a case. A constant added to Type without a matching case
                        // ends up here, and setType then throws before updating any text or
                        // currentType.
                        throw new IllegalArgumentException("Unknown type = " + type);
                }
                // A null drawable collapses the image view with GONE (8), which frees its space in
                // the layout. Otherwise the new drawable is shown and the view is made VISIBLE
                // (0), undoing any earlier GONE.
                if (imageDrawable == null) {
                    this.imageView.setVisibility(8);
                } else {
                    this.imageView.setImageDrawable(imageDrawable);
                    this.imageView.setVisibility(0);
                }
                // Runs for every type except LOADING, so leaving LOADING always stops the
                // animation, whichever case was taken above.
                if (this.loadingAnimation != null) {
                    this.loadingAnimation.stop();
                }
            }
            // TextView shows a null text as empty, which is how LOADING clears the description and
            // EMPTY_NONE clears both texts.
            this.titleView.setText(title);
            this.descriptionView.setText(description);
            // Assigned only after all views are updated, so a throwing switch leaves currentType
            // at its previous value.
            this.currentType = type;
            // The listener runs synchronously inside setType once the new state is complete. A
            // listener that calls setType again re-enters this method with currentType already
            // equal to type, so repeating the same type there does nothing.
            if (this.typeChangeListener != null) {
                this.typeChangeListener.onTypeChanged(this, type);
            }
        }
    }

    /**
     * Shows the embarrassed image and the error title with a caller-supplied description,
     * bypassing the type table. It does not change currentType, calls no listener, and changes
     * neither image nor button visibility. So an image hidden by an earlier type stays GONE, and a
     * button shown earlier stays visible. Because currentType is unchanged, a later setType with
     * that same type does nothing and the custom message remains; any different type replaces it.
     */
    public void setTypeToUnknownWithMessage(String message) {
        this.imageView.setImageResource(R.drawable.ic_emptyview_embarrassed);
        this.titleView.setText(R.string.empty_title_error);
        // The text is shown as given; a null message leaves the description empty.
        this.descriptionView.setText(message);
        // Matters when the view was in LOADING. currentType then still reads LOADING, so a
        // following setType(LOADING) is skipped and will neither bring back the loading image nor
        // restart the animation.
        if (this.loadingAnimation != null) {
            this.loadingAnimation.stop();
        }
    }
}
