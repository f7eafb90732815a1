/*
 * Runs one ActivityMarkReadSync for a thread id on the background thread through
 * TaskRunner.runAll, reading the weakly held context once per run.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.api.sync.ActivityMarkReadSync;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LocalThreadUpdateTask extends AsyncTask<Long, Void, Boolean> {

    public final WeakReference<Context> contextRef;

    public LocalThreadUpdateTask(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public Boolean doInBackground(Long... args) {
        Context context = contextRef.get();
        // Only the first argument is used, and the result is true whether or not the sync ran.
        if (context != null && args != null && args.length > 0) {
            long threadId = args[0];
            ArrayList<Task> tasks = new ArrayList<>();
            tasks.add(new ActivityMarkReadSync(context, threadId));
            new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runAll();
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Clearing empties this WeakReference for every holder of the same object, not only this
        // task.
        contextRef.clear();
        super.onPostExecute(result);
    }
}
