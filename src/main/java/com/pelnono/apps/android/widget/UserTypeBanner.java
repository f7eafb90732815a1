/*
 * Card that inflates its own row layout, fills it from the first row of a cursor, and expands or
 * collapses its lower part. bindBanner stores the display style and the destination that the
 * toggle and the button click read later; a SIMPLE style keeps the button out of both binding and
 * toggling. Each tap on expand/collapse flips secondHalfVisible, changes the visibility of the
 * title, description and button with or without a constraint transition, and turns the arrow half
 * a revolution. showContent and hideContent switch the first half and the status label between
 * shown and hidden.
 */
package com.pelnono.apps.android.widget;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.preisjaeger.R;


import androidx.transition.TransitionManager;
import androidx.constraintlayout.widget.ConstraintSet;

import app.destinations.ActionStyle;
import app.destinations.DestinationRecord;
import app.thread.image.transform.ColorFilterTransformation;
import shared.app.display.ContentVisibility;
import app.util.ContentHelper;

public class UserTypeBanner extends ConstraintLayout implements ContentVisibility {
    /**
     * Built once and applied to every icon load: the colour filter tints the icon, and the
     * placeholder shows when loading fails.
     */
    public final RequestOptions requestOptions;

    public final Group firstHalf;
    public final ImageView typeIcon;
    public final TextView statusView;
    public final TextView captionView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button rightmostButton;
    public final View arrowView;

    /**
     * Starts false, so the first tap shows the lower part.
     */
    public boolean secondHalfVisible;
    public boolean animationEnabled;
    public ActionStyle displayType;
    public RightmostButtonListener rightmostButtonListener;
    /**
     * Created on the first non-SIMPLE bind and rebound in place after that; the click handler
     * reads this field, so it sees the most recent bind.
     */
    public DestinationRecord destination;

    public UserTypeBanner(Context context) {
        this(context, null);
    }

    public UserTypeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTypeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the findViewById calls below, which look up children of this layout.
        inflate(getContext(), R.layout.row_user_type_banner, this);

        setBackgroundResource(R.drawable.bg_non_elevated_card);

        firstHalf = findViewById(R.id.user_type_banner_first_half);
        typeIcon = findViewById(R.id.user_type_banner_type_icon);
        captionView = findViewById(R.id.user_type_banner_caption);
        statusView = findViewById(R.id.user_type_banner_status);
        titleView = findViewById(R.id.user_type_banner_title);
        descriptionView = findViewById(R.id.user_type_banner_description);
        rightmostButton = findViewById(R.id.user_type_banner_rightmost_button);
        arrowView = findViewById(R.id.user_type_banner_arrow);

        final View expandCollapse = findViewById(R.id.user_type_banner_expand_collapse);
        expandCollapse.setOnClickListener(view -> {
            // The flag is flipped before the call, so the new state is passed: false becomes true
            // and shows the lower part.
            setSecondHalfVisible(secondHalfVisible = !secondHalfVisible);
            // rotationBy adds to the current angle, so each tap turns the arrow another half
            // revolution and it alternates between its two orientations.
            arrowView.animate()
                    .rotationBy(180)
                    // Block further toggles while the arrow is rotating
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            expandCollapse.setClickable(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            expandCollapse.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        });

        requestOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.user_type_banner_type_icon))
                .error(R.drawable.placeholder_user_type_icon_16dp);
    }

    private void setSecondHalfVisible(final boolean visible) {
        // With animation on, beginDelayedTransition runs before the cloned ConstraintSet is
        // applied, so the transition captures the old layout and animates into the new
        // visibilities.
        if (animationEnabled) {
            final int value = visible ? View.VISIBLE : View.GONE;

            TransitionManager.beginDelayedTransition(this, null);

            final ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.setVisibility(R.id.user_type_banner_title, value);
            constraintSet.setVisibility(R.id.user_type_banner_description, value);

            // A SIMPLE style never has its button shown or hidden by the toggle, in either branch.
            if (!ActionStyle.SIMPLE.equals(displayType)) {
                constraintSet.setVisibility(R.id.user_type_banner_rightmost_button, value);
            }

            constraintSet.applyTo(this);
        } else {
            final int visibility = visible ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            descriptionView.setVisibility(visibility);

            if (!ActionStyle.SIMPLE.equals(displayType)) {
                rightmostButton.setVisibility(visibility);
            }
        }
    }

    public void setAnimationEnabled(final boolean enabled) {
        animationEnabled = enabled;
    }

    public void setOnUserTypeBannerRightmostButton(final RightmostButtonListener listener) {
        rightmostButtonListener = listener;
    }

    @Override
    public void showContent() {
        firstHalf.setVisibility(VISIBLE);
        statusView.setVisibility(VISIBLE);
    }

    /**
     * Returns false when the cursor has no rows or the first row's display type is null, and
     * changes no view in either case. The cursor is left on its first row.
     */
    public boolean bindBanner(final Cursor cursor, final ImageRequestManager imageLoader) {
        boolean bound = true;

        if (cursor.moveToFirst()) {
            final int displayTypeColumnIndex = cursor.getColumnIndex("user_type_banners_banner_display_type");

            if (!cursor.isNull(displayTypeColumnIndex)) {
                displayType = ActionStyle.fromKey(cursor.getString(displayTypeColumnIndex));

                ContentHelper.readEntity(cursor, "user_type_banners_icon_url", imageLoader)
                        .apply(requestOptions)
                        .into(typeIcon);

                captionView.setText(cursor.getString(cursor.getColumnIndex("user_type_banners_caption")));

                // A null or empty tag hides the label. A present tag is shown only when the first
                // half is visible, so a banner hidden by hideContent keeps its label hidden.
                final String tag = cursor.getString(cursor.getColumnIndex("user_type_banners_tag"));

                if (!TextUtils.isEmpty(tag)) {
                    statusView.setText(tag);

                    if (firstHalf.getVisibility() == VISIBLE) {
                        statusView.setVisibility(VISIBLE);
                    }
                } else {
                    statusView.setVisibility(GONE);
                }

                ContentHelper.setTextFromColumn(cursor, "user_type_banners_title", titleView);

                ContentHelper.setTextFromColumn(cursor, "user_type_banners_description", descriptionView);

                if (!ActionStyle.SIMPLE.equals(displayType)) {
                    rightmostButton.setText(cursor.getString(cursor.getColumnIndex("user_type_banners_button_1_text")));

                    if (destination == null) {
                        destination = new DestinationRecord();
                    }

                    // The value of this column is passed to bindCursor, together with the cursor,
                    // as a column prefix.
                    final String columnPrefix = cursor.getString(cursor.getColumnIndex("user_type_banners_destination_1"));
                    destination.bindCursor(cursor, columnPrefix);

                    // The click listener is replaced on each bind and reads
                    // rightmostButtonListener at click time, so that listener can be set before or
                    // after binding.
                    rightmostButton.setOnClickListener(view -> {
                        final RightmostButtonListener listener = rightmostButtonListener;

                        if (listener != null) {
                            listener.onRightmostButtonClick(view, destination);
                        }
                    });
                }
            } else {
                bound = false;
            }
        } else {
            bound = false;
        }

        return bound;
    }

    @Override
    public void hideContent() {
        // INVISIBLE keeps the first half's space in the layout, while GONE removes the status
        // label entirely.
        firstHalf.setVisibility(INVISIBLE);
        statusView.setVisibility(GONE);
    }

    public interface RightmostButtonListener {
        void onRightmostButtonClick(View view, DestinationRecord destination);
    }
}
