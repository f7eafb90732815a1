/*
 * Shows the rich content of an ignored user's item, inherited from the base sheet, under a title
 * chosen by whether a username was given. The factory stores the content key, the username and two
 * string resource ids. onCreate reads the ids, and onActivityCreated sets the title after the base
 * class has started loading the content.
 */
package app.thread.menu;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.content.RichContentKey;

import androidx.fragment.app.FragmentManager;

public class IgnoredContentBottomSheet extends RichContentBottomSheet {

    private static final String ARG_USERNAME = "arg:username";

    private static final String ARG_TITLE = "com.preisjaeger:arg:title_res_id";
    private static final String ARG_TITLE_USERNAME = "com.preisjaeger:arg:title_username_res_id";

    /**
     * titleUsernameResId should be a format string taking the username as its single argument.
     */
    public static IgnoredContentBottomSheet newInstance(FragmentManager fragmentManager, String username, RichContentKey richContentKey,
                                                        int titleResId, int titleUsernameResId) {
        final IgnoredContentBottomSheet fragment = new IgnoredContentBottomSheet();

        final Bundle args = new Bundle(4);

        args.putParcelable(RichContentBottomSheet.ARG_KEY, richContentKey);
        args.putString(ARG_USERNAME, username);

        args.putInt(ARG_TITLE, titleResId);
        args.putInt(ARG_TITLE_USERNAME, titleUsernameResId);

        fragment.setArguments(args);

        // Tag under which the sheet is added to the fragment manager.
        fragment.show(fragmentManager, "IgnoredContentBottomShe");

        return fragment;
    }

    public int titleResId;
    public int titleUsernameResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Missing keys read as 0, and getString(0) would throw Resources.NotFoundException, so
        // both ids must be real resources.
        titleResId = bundle.getInt(ARG_TITLE);
        titleUsernameResId = bundle.getInt(ARG_TITLE_USERNAME);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final String username = getArguments().getString(ARG_USERNAME);
        // TextUtils.isEmpty treats both null and "" as no username, which selects the plain title.
        if (TextUtils.isEmpty(username)) {
            titleView.setText(getString(titleResId));
        } else {
            titleView.setText(getString(titleUsernameResId, new Object[]{username}));
        }
    }
}
