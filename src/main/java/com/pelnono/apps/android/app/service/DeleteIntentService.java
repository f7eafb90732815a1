/*
 * Deletes stored threads by type from a background job. The two start methods enqueue intents that
 * carry the caller's action and either an all-threads flag or a thread type id. onHandleWork acts
 * only when the action equals the delete_thread_lists action string, so callers must pass that
 * action for anything to be deleted.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import app.badge.CoroutineUtilsKt;

public class DeleteIntentService extends JobIntentService {

	public static void startDeleteThreadType(Context context, String intentAction, long threadTypeId) {

		final Intent intent = new Intent(context, DeleteIntentService.class);
		intent.setAction(intentAction);
		intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);

		JobIntentService.enqueueWork(context, DeleteIntentService.class, 9, intent);
	}

	public static void startDeleteAllThreads(Context context, String intentAction) {

		final Intent intent = new Intent(context, DeleteIntentService.class);
		intent.setAction(intentAction);
		intent.putExtra("com.preisjaeger.extra:all_threads", true);

		JobIntentService.enqueueWork(context, DeleteIntentService.class, 9, intent);
	}
	
	@Override
	public void onHandleWork(Intent intent) {
		
		final String action = intent.getAction();

		if ("com.preisjaeger.intent.action:delete_thread_lists".equals(intent.getAction())) {
			
			final Bundle args = intent.getExtras();
			
			if (args != null) {
				
				final boolean deleteAllThreads = args.getBoolean("com.preisjaeger.extra:all_threads", false);
				// -1 is the default when no type id was put, and it skips the branch below.
				final long deleteThreadTypeId = args.getLong("com.preisjaeger.extra:thread_type_id", -1);
				
				// The all-threads flag wins over any type id and deletes types 0, 3 and 4.
				if (deleteAllThreads) {

					CoroutineUtilsKt.deleteThreadsByType(0L);
					CoroutineUtilsKt.deleteThreadsByType(3L);
					CoroutineUtilsKt.deleteThreadsByType(4L);

				} else if (deleteThreadTypeId > -1) {

					// Only types 0 and 3 are handled one at a time; another id, such as 4, deletes
					// nothing.
					if (deleteThreadTypeId == 0L) {

						CoroutineUtilsKt.deleteThreadsByType(deleteThreadTypeId);

					} else if (deleteThreadTypeId == 3L) {

						CoroutineUtilsKt.deleteThreadsByType(deleteThreadTypeId);
					}
				}	
			}
		}
	}
}
