package app.activity.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;

/**
 * Toolbar screen hosting a rich content editor: reads from the starting intent what to edit, the
 * action (0 start, 3 a draft by its key, 4 given content) with its content holder or key.
 */
public abstract class RichContentActivity<F extends Fragment> extends ToolbarActivity {

    public int action;
    public RichContentHolder richContentHolder;
    public RichContentKey richContentKey;
    public F presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the intent carries no extras; then action stays 0 and the
        // holder and key stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            action = extras.getInt("com.preisjaeger.extra:action", 0);
            // Holder and key are both read whatever the action; the one the intent lacks is null.
            richContentHolder = extras.getParcelable("com.preisjaeger.extra:rich_content_holder");
            richContentKey = extras.getParcelable("com.preisjaeger.extra:rich_content_key");
        }
    }
}
