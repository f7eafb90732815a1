/*
 * Base activity that swaps in the app-bar layout and, once super.onCreate has inflated it, looks
 * up the AppBarLayout. It fails fast with a RuntimeException if the layout lacks that view.
 */
package app.activity.base;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.preisjaeger.R;

public abstract class AppBarActivity extends ToolbarActivity {
    public AppBarLayout appBarLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_appbar_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        if (this.appBarLayout == null) {
            throw new RuntimeException("Your content must have a com.google.android.material.appbar.AppBarLayout whose id attribute is 'R.id.appbar_layout'");
        } else if (bundle != null) {
            // This runs only when restoring from saved state: the bar is forced open with
            // animation off.
            this.appBarLayout.setExpanded(true, false);
        }
    }
}
