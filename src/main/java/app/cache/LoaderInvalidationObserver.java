/*
 * Connects Room's InvalidationTracker to a HandlerCursorLoader. When a watched table changes, it
 * posts message 43981 to the loader's handler, which reloads or records the change. The loader is
 * held only weakly, so this observer does not keep it alive.
 */
package app.cache;

import app.android.client.core.application.PepperApplication2;

import androidx.room.InvalidationTracker;

import java.lang.ref.WeakReference;
import java.util.Set;

public class LoaderInvalidationObserver extends InvalidationTracker.Observer {
    public final WeakReference<HandlerCursorLoader> loaderRef;

    public LoaderInvalidationObserver (HandlerCursorLoader loader, String[] tables) {
        super(tables);
        this.loaderRef = new WeakReference<>(loader);
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        HandlerCursorLoader baseLoader = this.loaderRef.get();

        if(baseLoader != null) {
            baseLoader.handler.sendEmptyMessage(43981);
        } else {
            // The loader is gone, so stop observing.
            PepperApplication2.sharedDatabase.getInvalidationTracker().removeObserver(this);
        }
    }
}
