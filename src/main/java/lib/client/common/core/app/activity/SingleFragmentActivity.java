package lib.client.common.core.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;

/**
 * Toolbar screen that shows one fragment in its content, made from the starting intent; a screen
 * whose intent gives no fragment closes at once.
 */
public abstract class SingleFragmentActivity<F extends Fragment> extends ToolbarActivity {

    /**
     * Null after recreation when no fragment carries the tag.
     */
    public F fragment;

    public abstract F createFragment(Intent intent);

    public abstract String getFragmentTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager already holds the fragment,
        // and adding it again would show it twice.
        if (savedInstanceState == null) {
            fragment = createFragment(getIntent());
            if (fragment == null) {
                // The return skips the transaction for a screen that is closing.
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment, getFragmentTag())
                    .commit();
        } else {
            // The fragment manager restores the fragment; it is found again by its tag.
            fragment = (F) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        }
    }
}
