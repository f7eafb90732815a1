package app.activity.base;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;

/**
 * Tab screen with a header above the tabs that is filled from one database row: image,
 * description, a count on the left and one on the right, each with its icon; an empty view covers
 * the screen when the item cannot be shown.
 */
public abstract class HeaderActivity extends LoaderActivity {

    public ImageView headerBackgroundView;
    public ImageView headerImageView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView leftCountView;
    public TextView rightCountView;
    public EmptyView emptyView;

    /**
     * The web address of the item shown, read from the row (getSubtitleKey()).
     */
    public String subtitle;
    public boolean hasContent;
    /**
     * True on large screens, which show the tablet banner.
     */
    public boolean useTabletLogo;
    /**
     * Set when the next bound row should also start a network refresh of the item.
     */
    public boolean refreshPending = true;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_header;
    }

    public abstract int getHeaderBackgroundRes();

    public abstract int getHeaderImageRes();

    public abstract String getImageUrlKey();

    public abstract RequestOptions createRequestOptions();

    public abstract String getSubtitleKey();

    public abstract String getDescriptionKey();

    public abstract String getLeftCountKey();

    public abstract int getLeftPluralRes();

    public abstract int getLeftIconRes();

    public abstract String getRightCountKey();

    public abstract int getRightPluralRes();

    public abstract int getRightIconRes();

    public abstract PepperCallToActionsLayout getCallToActionsLayout();

    public abstract JsonPayload.Builder getPrimaryDefinition();

    public abstract JsonPayload getSecondaryDefinition();

    /**
     * Loads the item again from the network.
     */
    public abstract void refresh();

    public abstract void bindExtras(Cursor cursor);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.headerBackgroundView = (ImageView) findViewById(R.id.header_background);
        this.headerImageView = (ImageView) findViewById(R.id.header_image);
        this.titleView = (TextView) findViewById(R.id.header_title);
        this.descriptionView = (TextView) findViewById(R.id.header_description);
        this.leftCountView = (TextView) findViewById(R.id.header_left_count);
        this.rightCountView = (TextView) findViewById(R.id.header_right_count);
        this.emptyView = (EmptyView) findViewById(R.id.empty_view);
        // Smallest width does not change on rotation, so a device of 600dp or more keeps the
        // tablet banner in both orientations.
        this.useTabletLogo = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        this.headerBackgroundView.setBackgroundResource(getHeaderBackgroundRes());
        // This resource shows until bindCursor loads the row's image into the same view.
        this.headerImageView.setImageResource(getHeaderImageRes());
    }

    /**
     * Only checks that the cursor has rows; the position of the current row is not checked.
     */
    public boolean updateHasContent(Cursor cursor) {
        hasContent = cursor.getCount() > 0;
        return hasContent;
    }

    /**
     * Fills the header from the current row of the cursor; returns false, leaving the header as
     * it was, when the row has no content to show.
     */
    public boolean bindCursor(Cursor cursor) {
        // Returning before any column is read avoids reading from an empty cursor; the empty view
        // and refreshPending are left untouched.
        if (!updateHasContent(cursor)) {
            return false;
        }
        String imageUrl = cursor.getString(cursor.getColumnIndex(getImageUrlKey()));
        Glide.with(this).load(imageUrl).apply(createRequestOptions()).into(this.headerImageView);
        this.subtitle = cursor.getString(cursor.getColumnIndex(getSubtitleKey()));
        this.descriptionView.setText(cursor.getString(cursor.getColumnIndex(getDescriptionKey())));
        bindCount(this.leftCountView, cursor.getInt(cursor.getColumnIndex(getLeftCountKey())), getLeftPluralRes(), getLeftIconRes());
        bindCount(this.rightCountView, cursor.getInt(cursor.getColumnIndex(getRightCountKey())), getRightPluralRes(), getRightIconRes());
        // Subclass binding runs before the empty view is hidden, so if it throws, the screen stays
        // covered.
        bindExtras(cursor);
        this.emptyView.setVisibility(View.GONE);
        PepperCallToActionsLayout callToActionsLayout = getCallToActionsLayout();
        // A subclass without call-to-actions returns null here.
        if (callToActionsLayout != null) {
            callToActionsLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public final void bindCount(TextView countView, int count, int pluralRes, int iconRes) {
        // The count both picks the plural form and fills its placeholder: 1 gives the singular, 3
        // the plural with "3".
        countView.setText(getResources().getQuantityString(pluralRes, count, count));
        // The icon is placed on the start side, which is the right side in right-to-left layouts.
        countView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * Covers the screen with the empty view showing the given state.
     */
    public void setEmptyType(EmptyView.Type type) {
        this.emptyView.setType(type);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    public void showTaskError(int resultCode, Bundle result) {
        ErrorDisplay.showErrorSnackbar(this, resultCode, result, getSecondaryDefinition());
    }
}
