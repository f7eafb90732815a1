/*
 * Adds a keyword subscription delete sync to the builder handed to configure, which overrides the
 * method from FirebaseTokenTask.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.KeywordSubscriptionDeleteSync;
import app.sync.tasks.ValidationSyncTask;

public class KeywordTask extends FirebaseTokenTask {

    public String keywordHash;

    public KeywordTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void configure(Context context, ValidationSyncTask.ValidationSyncTaskBuilder tasks) {
        KeywordSubscriptionDeleteSync sync = new KeywordSubscriptionDeleteSync(context, keywordHash);
        tasks.tasks.add(sync);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The hash is null when the key is absent, and it is passed to the delete sync as is.
        keywordHash = arguments.getString("arg:keyword_hash");

    }
}
