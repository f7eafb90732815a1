package app.activity.base;

import android.os.Bundle;

import app.task.base.BaseTask;
import app.util.ContentHelper;

public abstract class LoaderActivity extends TabLayoutActivity {
    /**
     * Every callback delegates to overridable methods, and each finished or reset loader is
     * destroyed afterwards.
     */
    public final j.q.a.a.a_2<Bundle> loaderCallbacks = new j.q.a.a.a_2() {

        @Override
        public j.q.b.b<Bundle> a(int id, Bundle bundle) {
            return LoaderActivity.this.createLoader(id, bundle);
        }

        @Override
        public void a(j.q.b.b loader, Object data) {
            Bundle bundle = (Bundle) data;
            int id = loader.f_2;
            BaseTask baseTask = (BaseTask) loader;
            LoaderActivity.this.onLoadFinished(id, baseTask, baseTask.getResultCode(), bundle);
            j.q.a.a.a(LoaderActivity.this).a(id);
        }

        @Override
        public void a(j.q.b.b loader) {
            int id = loader.f_2;
            LoaderActivity.this.onLoaderReset(id, (BaseTask) loader);
            j.q.a.a.a(LoaderActivity.this).a(id);
        }
    };

    /**
     * Subclasses return the ids to reattach after recreation; the default length-0 array
     * reattaches nothing.
     */
    public int[] createLoaderIds(int count) {
        return new int[count];
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Reattach the callbacks to loaders that survived the recreation
            int[] loaderIds = createLoaderIds(0);
            j.q.a.a loaderManager = j.q.a.a.a(this);
            for (int id : loaderIds) {
                if (loaderManager.b(id) != null) {
                    loaderManager.a(id, null, this.loaderCallbacks);
                }
            }
        }
    }

    /**
     * Subclasses must override all three hooks for their own ids; the defaults treat every id as
     * unknown and throw.
     */
    public void onLoaderReset(int id, BaseTask baseTask) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }

    public void onLoadFinished(int id, BaseTask baseTask, int resultCode, Bundle bundle) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }

    public BaseTask createLoader(int id, Bundle bundle) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }
}
