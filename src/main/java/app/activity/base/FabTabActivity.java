/*
 * Tab activity with a floating action button. It swaps in a layout that holds the button, finds it
 * after super.onCreate and hands it to the subclass's setupFab, failing fast if the button is
 * missing.
 */
package app.activity.base;

import android.os.Bundle;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.preisjaeger.R;

public abstract class FabTabActivity extends TabLayoutActivity {

    public FloatingActionButton fab;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fab_tab_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        if (this.fab == null) {
            throw new RuntimeException("Your content must have a com.google.android.material.floatingactionbutton.FloatingActionButton whose id attribute is 'R.id.fab'");
        }
        setupFab(this.fab);
    }

    /**
     * Called from onCreate after super.onCreate, always with a non-null button.
     */
    public abstract void setupFab(FloatingActionButton fab);
}
