/*
 * Toolbar activity whose content area switches between a drawable background and a plain color,
 * with the toolbar's navigation icon tinted to match. onCreate grabs the content view and tints
 * the icon for the inactive state, so setBackgroundActive may only be called after onCreate has
 * run. Subclasses can override the three resource getters to pick other resources.
 */
package app.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;

public abstract class ChangeableBackgroundActivity extends ToolbarActivity {

    public View contentView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_changeable_background;
    }

    public int getActiveBackgroundResId() {
        return R.drawable.bg_small_icons_colored;
    }

    public int getInactiveBackgroundColor() {
        return R.color.bg_changeable_background_activity_form;
    }

    public int getActiveNavigationIconColor() {
        return R.color.white_navigation_icon;
    }

    public void setBackgroundActive(boolean active) {
        tintNavigationIcon(active);
        if (active) {
            this.contentView.setBackgroundResource(getActiveBackgroundResId());
        } else {
            this.contentView.setBackgroundColor(ContextCompat.getColor(this, getInactiveBackgroundColor()));
        }
    }

    public final void tintNavigationIcon(boolean active) {
        Drawable navigationIcon = this.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // The active state uses the overridable icon color and the inactive state always uses
            // the black color. The last argument is true only when inactive.
            CoroutineUtilsKt.tintDrawable(this, navigationIcon, active ? getActiveNavigationIconColor() : R.color.black_navigation_icon, !active);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.contentView = findViewById(16908290);
        tintNavigationIcon(false);
    }
}
