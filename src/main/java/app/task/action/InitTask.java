/*
 * Supplies the startup sync batch: configure appends the keyword subscriptions, popular searches
 * and suggested group keywords syncs to the builder it is handed.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.KeywordSubscriptionsSync;
import app.api.sync.PopularsSync;
import app.api.sync.SuggestedGroupKeywordsSync;
import app.sync.tasks.ValidationSyncTask;

public class InitTask extends FirebaseTokenTask {

    public InitTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void configure(Context context, ValidationSyncTask.ValidationSyncTaskBuilder builder) {
        // configure only adds tasks, in this order; it never executes the builder, so running the
        // batch and reporting status happen elsewhere.
        KeywordSubscriptionsSync keywordSubscriptionsTask = new KeywordSubscriptionsSync(context);
        builder.tasks.add(keywordSubscriptionsTask);

        PopularsSync popularSearchesTask = new PopularsSync(context);
        builder.tasks.add(popularSearchesTask);

        SuggestedGroupKeywordsSync suggestedGroupKeywordsTask = new SuggestedGroupKeywordsSync(context);
        builder.tasks.add(suggestedGroupKeywordsTask);
    }

}
