/*
 * Fetches a list or profile data and stores it in the shared database, leaving the request itself
 * to subclasses. sync uses a tag item loader when buildQuery returns a query and a plain profile
 * parser otherwise. It hands that parser to populate, then applies the shared Bundle2 container.
 */
package app.api.sync;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import app.android.client.core.application.BaseApplication;
import app.badge.ChangeApplier;
import api.model.Bundle2;
import api.model.ItemLoader;
import api.model.TagItemLoader;
import api.model.UserProfileParser;

public abstract class BaseFetchSyncable extends Syncable {
	public final int listType;

	public BaseFetchSyncable(Context context, int listType) {
		super(context);

		this.listType = listType;
	}

	@Override
	public int sync(RestApiClient api) throws ErrorSyncableException {
		final Bundle2    container = new Bundle2();
		final UserProfileParser parser;
		String          query     = buildQuery();

		if (query != null) {
			ItemLoader.Builder loaderBuilder = new TagItemLoader.Factory(context);
			loaderBuilder.isFirst = true;
			loaderBuilder.query = query;
			loaderBuilder.container = container;
			// listType doubles as the page number, and listType 1 marks the load as the last one.
			loaderBuilder.isLast = this.listType == 1;
			loaderBuilder.page = this.listType;
			parser = loaderBuilder.build();
		} else {
			UserProfileParser.Builder profileBuilder = new UserProfileParser.Builder(context);
			profileBuilder.trackStatistics = true;
			profileBuilder.syncStore = container;
			parser = profileBuilder.build();
		}

		populate(api, parser);
		// Unlike the other syncables here, the container is applied before the empty check, so an
		// empty response still runs a transaction; the result is 2 when nothing was parsed, else
		// 1.
		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, container);

		if (parser.objectCount == 0) {
			return 2;
		}

		return 1;
	}

	/**
	 * Loads the data into the given parser.
	 */
	public abstract void populate(RestApiClient api, UserProfileParser parser) throws ErrorSyncableException;

	/**
	 * Returns the query to load a list with, or null to load without one.
	 */
	public abstract String buildQuery();


	public abstract static class Builder<T extends BaseFetchSyncable> {
		public int loadCount = 0;
		public final Context context;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
