package app.task.base;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import com.pelnono.apps.android.api.sync.base.Syncable;

/**
 * Base of every loader task: reads its arguments, runs in the background and returns its
 * arguments bundle with the results and "arg:status" written into it.
 */
public abstract class BaseTask extends AsyncTaskLoader<Bundle> {

    public final Context context;
    public final Context appContext;
    public final Context taskContext;
    /**
     * The bundle the task was started with; results are written into it and it is returned.
     * The subclasses reach it under each of these names.
     */
    public final Bundle arguments;
    public final Bundle taskArgs;
    public final Bundle result;
    public final Bundle resultBundle;
    public final Bundle bundle;

    public Bundle data;
    public int resultCode;

    public BaseTask(Context context, Bundle arguments) {
        super(context);
        this.context = getContext();
        // getContext() returns the application context that the Loader base stores, so no activity
        // is held through these fields.
        this.appContext = this.context;
        this.taskContext = this.context;
        // A null bundle is replaced, so arguments and all its aliases are never null.
        this.arguments = arguments != null ? arguments : new Bundle();
        this.taskArgs = this.arguments;
        this.result = this.arguments;
        this.resultBundle = this.arguments;
        this.bundle = this.arguments;
    }

    public void readArguments(Bundle arguments) {
    }

    public void readArgs(Bundle arguments) {
    }

    public void loadArguments(Bundle arguments) {
    }

    public Object execute() {
        return run();
    }

    public Object run() {
        return arguments;
    }

    public void onCancel() {
    }

    /**
     * Hands on the mascot card that the finished sync won: the screens open it from
     * "arg:prize_identifier" of the result.
     */
    public void afterSync(Syncable sync) {
        // -1 means the sync won no card, and the key is then left unset.
        if (sync.mascotcardId != -1L) {
            arguments.putLong("arg:prize_identifier", sync.mascotcardId);
        }
    }

    /**
     * Reads the given arguments and runs the task on the calling thread.
     */
    public Bundle runWith(Bundle arguments) {
        // The three read hooks run in this order before execute(); all are empty here, so a
        // subclass overrides only the ones it needs.
        readArguments(arguments);
        readArgs(arguments);
        loadArguments(arguments);
        Object result = execute();
        // A run that returns anything but a Bundle, null included, still yields the arguments
        // bundle.
        Bundle bundle = result instanceof Bundle ? (Bundle) result : this.arguments;
        // 0 when the run wrote no status.
        resultCode = bundle.getInt("arg:status", 0);
        return bundle;
    }

    @Override
    public Bundle loadInBackground() {
        return runWith(arguments);
    }

    @Override
    public void cancelLoadInBackground() {
        onCancel();
    }

    public int getStatus() {
        return resultCode;
    }

    public int getResultCode() {
        return getStatus();
    }

    @Override
    public void deliverResult(Bundle data) {
        // The result is kept even while stopped, so onStartLoading can deliver it when the loader
        // starts again.
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        // Loads again when the content changed or no result exists yet; otherwise the kept result
        // is enough.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Cleared on reset, so the next start loads again.
        data = null;
    }
}
