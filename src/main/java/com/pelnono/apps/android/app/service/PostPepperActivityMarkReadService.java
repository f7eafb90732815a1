/*
 * Marks one activity as read from a background job. startMarkRead stores the activity id in the
 * intent and enqueues it under job id 12. onHandleWork reads the id back and runs an
 * ActivityMarkReadSync through TaskRunner, and it does nothing when the extras or the id are
 * missing.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import app.api.sync.ActivityMarkReadSync;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class PostPepperActivityMarkReadService extends JobIntentService {

	public static void startMarkRead(Context context, long activityId) {

		final Intent intent = new Intent(context, PostPepperActivityMarkReadService.class);
		intent.putExtra("com.preisjaeger.extra:activity_id", activityId);

		JobIntentService.enqueueWork(context, PostPepperActivityMarkReadService.class, 12, intent);
	}

	@Override
	public void onHandleWork(Intent intent) {
		
		final Context context = getBaseContext();
		final Bundle extras = intent.getExtras();
		
		if (extras != null) {
			
			// -1 is the default for a missing id; the check below also skips any other negative
			// id.
			final long activityId = extras.getLong("com.preisjaeger.extra:activity_id", -1);
			
			if (activityId > -1) {
				
				final ActivityMarkReadSync activityMarkReadSync = new ActivityMarkReadSync(
						context,
						activityId
				);
				
				final List<Task> taskList = new ArrayList<Task>();
				taskList.add(activityMarkReadSync);

				final TaskRunner taskRunner = new TaskRunner(context, taskList.toArray(new Task[taskList.size()]));
				// JobIntentService calls onHandleWork off the main thread, so the task runs here
				// directly.
				taskRunner.runAll();
			}
		}
	}
}
