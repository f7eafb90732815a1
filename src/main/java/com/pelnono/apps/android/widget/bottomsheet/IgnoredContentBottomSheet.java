/*
 * Rich-content bottom sheet whose title includes the username when one is given. The show method
 * stores the content key, username and two string resource ids in the arguments. b(Bundle) reads
 * the ids into fields, and a(Bundle) then chooses between them based on the username. Unlike the
 * other show methods in this package, it calls a without first checking i() on the manager.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.content.RichContentKey;

import j.m.d.p_2;

public class IgnoredContentBottomSheet extends RichContentBottomSheet {

    /**
     * Read from the arguments in b(Bundle); 0 if the key is missing.
     */
    public int titleResId;
    public int titleUsernameResId;

    public static IgnoredContentBottomSheet showIgnoredContent(final p_2 fragmentManager,
                                                               final String username,
                                                               final RichContentKey richContentKey,
                                                               final int titleResId,
                                                               final int titleUsernameResId) {
        final IgnoredContentBottomSheet fragment = new IgnoredContentBottomSheet();

        final Bundle arguments = new Bundle(4);
        arguments.putParcelable("arg:rich_content_key", richContentKey);
        arguments.putString("arg:username", username);
        // b(Bundle) reads these two ids back with the same key strings, so those strings must
        // match in both methods.
        arguments.putInt("com.preisjaeger:arg:title_res_id", titleResId);
        arguments.putInt("com.preisjaeger:arg:title_username_res_id", titleUsernameResId);
        fragment.g(arguments);

        fragment.a(fragmentManager, "IgnoredContentBottomShe");
        return fragment;
    }

    @Override
    public void b(final Bundle savedInstanceState) {
        super.b(savedInstanceState);
        final Bundle data = this.k_3;
        titleResId = data.getInt("com.preisjaeger:arg:title_res_id");
        titleUsernameResId = data.getInt("com.preisjaeger:arg:title_username_res_id");
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);

        final String username = this.k_3.getString("arg:username");

        // Null and empty usernames both use titleResId passed to d. Otherwise titleUsernameResId
        // is passed to a together with the username; for example, username sam gives
        // a(titleUsernameResId, "sam").
        if (TextUtils.isEmpty(username)) {
            titleView.setText(d(titleResId));
        } else {
            titleView.setText(a(titleUsernameResId, username));
        }
    }
}
