/*
 * Takes a URL from a message's obj and restarts the owning PostDealThreadFragment's URL-validation
 * loader with that URL and the fragment's threadId as arguments. The fragment is held weakly, so a
 * pending message does not keep it alive.
 */
package app.ui.timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.preisjaeger.R;

import app.ui.fragment2.PostDealThreadFragment;

import java.lang.ref.WeakReference;

public class ThreadUrlValidateHandler extends Handler {

    public final WeakReference<PostDealThreadFragment> viewRef;

    public ThreadUrlValidateHandler(WeakReference<PostDealThreadFragment> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void handleMessage(Message msg) {
        PostDealThreadFragment owner = viewRef.get();
        // Does nothing once the fragment is collected or no longer added.
        if (owner == null || !owner.isAdded()) {
            return;
        }

        // obj must be a String or null, since any other type throws ClassCastException; a null or
        // empty URL is ignored.
        String urlToValidate = (String) msg.obj;
        if (!TextUtils.isEmpty(urlToValidate)) {
            Bundle args = new Bundle(2);
            args.putString("arg:url_to_validate", urlToValidate);
            args.putLong("arg:thread_id", owner.threadId);
            // Restarting replaces any loader already running under this id, so the latest URL
            // wins.
            LoaderManager.getInstance(owner).restartLoader(R.id.loader_post_thread_url_validate, args, owner.loaderCallbacks);
        }
    }
}
