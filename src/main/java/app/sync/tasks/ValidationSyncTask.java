/*
 * Runs sync tasks and, when one stops the run, copies its error details into a caller-supplied
 * Bundle. The builder collects tasks; its execute copies the list into an array, builds the runner
 * with the same Bundle and returns runAll's code, so the caller reads the Bundle afterwards.
 */
package app.sync.tasks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.sync.base.Syncable;

/**
 * Specialized {@link TaskRunner} that passes validation errors to
 * the provided {@link Bundle}.
 */
public class ValidationSyncTask extends TaskRunner {

    public final Bundle arguments;

    private ValidationSyncTask(Context context, Task[] taskList, Bundle arguments) {
        super(context, taskList);
        this.arguments = arguments;
    }

    /**
     * A non-empty list of validation fields wins and the error message is skipped; only a null or
     * empty list lets a non-empty errorMessage be stored. Non-Syncable tasks leave the Bundle
     * unchanged.
     */
    @Override public void onResult(Task task) {
        if (task instanceof Syncable) {
            Syncable syncable = (Syncable) task;
            boolean hasValidationFields = syncable.validationFieldNames != null && syncable.validationFieldNames.size() > 0;
            if (hasValidationFields) {
                arguments.putStringArrayList("arg:validation_fields", syncable.validationFieldNames);
            } else if (!TextUtils.isEmpty(syncable.errorMessage)) {
                arguments.putString("arg:error_message", syncable.errorMessage);
            }
        }
    }

    public static class ValidationSyncTaskBuilder extends TaskRunnerBuilder<ValidationSyncTaskBuilder> {

        public final Bundle arguments;

        public ValidationSyncTaskBuilder(Context context, Bundle arguments) {
            super(context);
            this.arguments = arguments;
        }

        public int execute() {
            Task[] taskArray = tasks.toArray(new Task[tasks.size()]);
            ValidationSyncTask taskRunner = new ValidationSyncTask(context, taskArray, arguments);
            return taskRunner.runAll();
        }

    }

}
