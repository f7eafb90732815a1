/*
 * Resolves an incoming link to in-app destination intents. The URI is forced to https and tagged
 * with a source parameter, and visit links are handed back unresolved. Other links are looked up
 * in a local URL cache when no mascotcard configuration token is active; otherwise, or on a miss,
 * they are resolved by a server request run through ValidationSyncTask. A resolved URL becomes
 * intents under "arg:intents" with status 1; otherwise the status is 2 or the request's return
 * code, and the rewritten URI is echoed under "arg:uri".
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.sync.DestinationFromUrlRequest;
import app.badge.CoroutineUtilsKt;
import app.android.client.core.application.PepperApplication2;
import app.data.dao.DestinationDao;
import app.data.dao.DestinationUrlDaoImpl;
import app.data.entity.ThreadDescriptor;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

import lombok.SneakyThrows;

import java.util.Collections;

public class DispatchUrlTask extends BaseTask {

    public Uri uri;

    public DispatchUrlTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        uri = arguments.getParcelable("arg:uri");
    }

    @SneakyThrows
    @Override
    public Object execute() {
        // The default status 2 covers a null URI and a resolved URL that yields no intents.
        int status = 2;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                // Any URI that carries a scheme, such as http, has it replaced by https; a URI
                // without a scheme keeps none.
                uri = uri.buildUpon().scheme("https").build();
            }
            Uri sourceUri = CoroutineUtilsKt.addSourceParam(uri, "android_app");
            String request_url = sourceUri.toString();
            // Links under the visit prefix skip resolution: the source-tagged URI itself is
            // returned with the visit flag and status 2.
            if (request_url.startsWith("https://www.deals.example/visit/")) {
                result.putBoolean("arg:is_visit_url", true);
                result.putParcelable("arg:uri", sourceUri);
                result.putInt("arg:status", 2);
                return result;
            }
            SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            String configuration_token = preferences.getString("pepper_mascotcard_configuration_token", null);
            String url = null;
            // The local cache is consulted only when the token is absent, empty or
            // "NO_MASCOTCARD"; with any other token every link goes to the server.
            if (TextUtils.isEmpty(configuration_token) || "NO_MASCOTCARD".equals(configuration_token)) {
                url = ((DestinationDao) PepperApplication2.sharedDatabase.getSearchHistoryStore()).getSearchTermKey(request_url);
            }
            int returnCode;
            if (TextUtils.isEmpty(url)) {
                DestinationFromUrlRequest request = new DestinationFromUrlRequest(context, request_url);
                ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, result);
                builder.tasks.add(request);
                // Return code 1 takes the resolved URL. 61459 stores a placeholder record named
                // "404_DESTINATION_NOT_FOUND" for this URL, stamped with the current time. Any
                // other code leaves url empty and becomes the status.
                switch (returnCode = builder.execute()) {
                    case 1:
                        url = request.resolvedUrl;
                        break;
                    case 61459:
                        ThreadDescriptor dummyThread = new ThreadDescriptor();
                        dummyThread.url = request_url;
                        dummyThread.name = "404_DESTINATION_NOT_FOUND";
                        dummyThread.size = System.currentTimeMillis();
                        DestinationUrlDaoImpl destinationUrlDao = (DestinationUrlDaoImpl) PepperApplication2.sharedDatabase.getDestinationUrlDao();
                        destinationUrlDao.insert(Collections.singletonList(dummyThread));
                        break;
                }
            } else {
                // A cache hit sets return code 2, so a cached URL equal to
                // "404_DESTINATION_NOT_FOUND" ends with status 2 and no intents.
                returnCode = 2;
            }
            if (!TextUtils.isEmpty(url) && !"404_DESTINATION_NOT_FOUND".equals(url)) {
                // newStack is false only when the android_app query parameter is "new_activity";
                // it is read from the https URI, not the source-tagged one.
                boolean newStack = !"new_activity".equals(uri.getQueryParameter("android_app"));
                JsonPayload.Builder jsonObject = new JsonPayload.Builder();
                jsonObject.put("screen_name", "dispatch_url");
                jsonObject.put("destination_source", "link");
                JsonPayload payload = jsonObject.build();
                Intent[] destinationIntents = AppUtils.getDestinationIntents(context, payload, url, newStack, false);
                if (destinationIntents != null && destinationIntents.length != 0) {
                    result.putParcelableArray("arg:intents", destinationIntents);
                    status = 1;
                }
            } else {
                status = returnCode;
            }
        }
        // The https-rewritten URI, not the source-tagged one, is returned here.
        result.putParcelable("arg:uri", uri);
        result.putInt("arg:status", status);
        return result;
    }
}
