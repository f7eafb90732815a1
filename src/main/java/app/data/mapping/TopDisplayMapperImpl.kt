/*
 * Builds a top display model from its row, passing title, image url and template unchanged. The
 * stored digest key is not carried over.
 */
package app.data.mapping

import app.data.entity.TopDisplayEntity
import app.lorlaza.data.TopDisplay as TopDisplay2

internal class TopDisplayMapperImpl : TopDisplayMapper {
    override fun map(input: TopDisplayEntity): TopDisplay2 {
        return TopDisplay2(
            input.title,
            input.imageUrl,
            input.template
        )
    }
}
