/*
 * Cancels the notifications that notificationRepository.findAllByHash returns for the query hash,
 * then returns 1.
 */
package app.sync.startup;

import app.sync.tasks.Task;
import app.badge.NotificationHelper;

public class StringResolveSync extends Task
{

	public final String query;
	public final NotificationHelper service;

	public StringResolveSync(NotificationHelper service, String query)
    {
		this.service = service;
		this.query = query;
	}

	@Override
	public int execute()
    {
		service.cancelNotifications(service.notificationRepository.findAllByHash(query));
		return 1;
	}

}
