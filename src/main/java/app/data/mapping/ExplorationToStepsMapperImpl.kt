/*
 * Produces one thread descriptor per pre-cached url, each tagged with the destination hash and the
 * sync time.
 */
package app.data.mapping

import app.data.entity.ThreadDescriptor
import app.lorlaza.data.Destination as Destination2

internal class ExplorationToStepsMapperImpl : ExplorationToStepsMapper {
    override fun map(input: Destination2): List<ThreadDescriptor>? {
        // Null here means the destination has no cached urls; an empty url list instead yields an
        // empty list.
        if (input.preCachedUrls == null) {
            return null
        }
        return buildList(input.preCachedUrls.size) {
            input.preCachedUrls.forEach { key ->
                add(
                    ThreadDescriptor().apply {
                        // The destination hash is repeated on every row so the rows can be grouped
                        // back under their destination.
                        this.name = input.hash
                        this.url = key
                        // Falls back to the current time when no sync date is known
                        size = input.syncDate ?: System.currentTimeMillis()
                    }
                )
            }
        }
    }
}
