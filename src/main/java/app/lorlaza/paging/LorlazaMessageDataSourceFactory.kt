/*
 * Supplies paged RawMessage sources that report page activity: each create() call logs, takes a
 * source from the wrapped factory and wraps it with the listener and page size passed to the
 * constructor.
 */
package app.lorlaza.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.badge.log
import app.messages.model.RawMessage
import e.a.h.paging.PageTrackingDataSource
import app.badge.MessageTarget

class LorlazaMessageDataSourceFactory(
    factory: DataSource.Factory<Int, RawMessage>,
    pageListener: PageTrackingDataSource.PageChangeListener,
    pageSize: Int
) : PageTrackingDataSource.PageCacheFactory<RawMessage>(factory, pageListener, pageSize) {
    override fun create(): DataSource<Int, RawMessage> {
        log(
            MessageTarget, "RepositoryDataSource", "create()"
        )
        // The wrapped factory must produce a PositionalDataSource, otherwise this cast throws
        // ClassCastException.
        return PageTrackingDataSource(
            factory.create() as PositionalDataSource<RawMessage>,
            pageListener,
            pageSize
        )
    }
}
