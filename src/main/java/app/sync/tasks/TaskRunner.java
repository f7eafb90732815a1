/*
 * Runs a fixed array of tasks in order, giving each Syncable task the RestApiClient built from
 * preferences before it executes. The run stops at the first code other than 1 or 2, after calling
 * onResult with that task; runAll returns the last code seen, or 0 for an empty array.
 */
package app.sync.tasks;

import android.content.Context;

import api.http.RestApiClient;

import com.pelnono.apps.android.api.sync.base.Syncable;

import java.util.ArrayList;

/**
 * Synchronizes different data sources in order.
 */
public class TaskRunner {

    public final RestApiClient dataStore;
    public final Task[] tasks;

    public TaskRunner(Context context, Task[] tasks) {
        this.dataStore = RestApiClient.fromPreferences(context);
        this.tasks = tasks;
    }

    public int runAll() {
        int resultCode = 0;
        Task task;
        for (int i = 0; i < tasks.length; i++) {
            task = tasks[i];
            if (task instanceof Syncable) {
                ((Syncable) task).api = dataStore;
            }
            resultCode = task.execute();
            // Any result other than 1 or 2 stops the run
            if (resultCode != 1 && resultCode != 2) {
                onResult(task);
                break;
            }
        }
        return resultCode;
    }

    /**
     * Hook called at most once per run, with the task that stopped it; it does nothing here, and
     * subclasses read that task's outcome.
     */
    public void onResult(Task task) {
    }

    public static class TaskRunnerBuilder<B extends TaskRunnerBuilder<B>> {

        public final Context context;
        /**
         * Tasks are collected here in call order, which becomes the run order once a subclass
         * turns the list into an array.
         */
        public final ArrayList<Task> tasks;

        public TaskRunnerBuilder(Context context) {
            this.context = context;
            this.tasks = new ArrayList<>();
        }

    }

}
