package app.activity.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.preisjaeger.R;

/**
 * Base of the screens with a toolbar as action bar: sets the content view from
 * getLayoutResource(), which must hold a Toolbar with id toolbar and the container with id
 * content, and closes the screen from the toolbar's up button.
 */
public abstract class ToolbarActivity extends BaseActivity {

    public Toolbar toolbar;

    public int getLayoutResource() {
        return R.layout.activity_toolbar;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view lookups below only work after this; subclasses pick the layout by overriding
        // getLayoutResource().
        setContentView(getLayoutResource());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar == null) {
            // Fails at creation instead of leaving a screen without its action bar.
            throw new RuntimeException("Your content must have a androidx.appcompat.widget.Toolbar whose id attribute is 'R.id.toolbar'");
        }
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Null-checked even though a toolbar was just set, so a missing action bar only costs the
        // up arrow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, returning to whatever screen is below it, rather than
            // starting a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
