/*
 * Subscribes to a keyword: loadArguments fills the keyword fields, and configure adds one
 * KeywordSubscribeSyncable to a validation builder supplied by the FirebaseTokenTask base.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.KeywordSubscribeSyncable;
import app.exploration.model.JsonPayload;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;

public class KeywordTask2 extends FirebaseTokenTask {

    public boolean instantEmail;
    public String keyword;
    public String keywordHash;
    public JsonPayload ocularContext;
    public int temperature;

    public KeywordTask2(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void configure(final Context context, ValidationSyncTaskBuilder builder) {
        final KeywordSubscribeSyncable.Builder subscribeBuilder = new KeywordSubscribeSyncable.Builder(context);
        // The hash is sent as the keyword and the readable keyword as the title.
        subscribeBuilder.keyword = keywordHash;
        subscribeBuilder.title = keyword;
        // The temperature value is passed on as the item limit, the instant e-mail flag as the
        // notify setting.
        subscribeBuilder.maxItems = temperature;
        subscribeBuilder.notify = instantEmail;
        // The context object goes through unchanged as the filter and may be null.
        subscribeBuilder.filter = ocularContext;
        builder.tasks.add(new KeywordSubscribeSyncable(subscribeBuilder.context,
                subscribeBuilder.keyword, subscribeBuilder.title, subscribeBuilder.maxItems,
                subscribeBuilder.notify, subscribeBuilder.filter));
    }

    @Override
    public void loadArguments(Bundle extras) {
        // Both strings default to null, temperature to 0 and the e-mail flag to false, and the
        // context is null when its key is absent.
        keywordHash = extras.getString("arg:keyword_hash", null);
        keyword = extras.getString("arg:keyword", null);
        temperature = extras.getInt("arg:temperature", 0);
        instantEmail = extras.getBoolean("arg:instant_email", false);
        ocularContext =
                (JsonPayload) extras.getSerializable("arg:ocular_context");
    }

}
