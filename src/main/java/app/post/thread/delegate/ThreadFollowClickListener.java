/*
 * Click handler that forwards a fixed thread id, post id and tracking payload to the host's
 * updateSavedState, with true as the third argument.
 */
package app.post.thread.delegate;

import android.view.View;

import app.exploration.model.JsonPayload;

public class ThreadFollowClickListener implements View.OnClickListener {

	private final SavedThreadLoaderCallbacks host;

	private final long threadId;

    private final long postId;

    private final JsonPayload trackingEvent;

    public ThreadFollowClickListener(SavedThreadLoaderCallbacks host, long threadId, long postId, JsonPayload trackingEvent) {
        this.host = host;
        this.threadId = threadId;
        this.postId = postId;
        this.trackingEvent = trackingEvent;
    }

    @Override
    public void onClick(View v) {
        // The ids and payload are captured at construction, so each listener instance is bound to
        // one thread and post.
        this.host.updateSavedState(threadId, postId, true, trackingEvent);
    }
}
