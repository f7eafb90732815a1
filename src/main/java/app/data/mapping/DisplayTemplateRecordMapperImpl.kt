/*
 * Rebuilds a search display from its entity, using the forward direction of the same two
 * bijections that DisplayTemplateMapperImpl runs backward. The entity's key is not passed on to
 * the model.
 */
package app.data.mapping

import app.data.entity.SearchDisplayEntity
import search.model.SearchDisplay

internal class DisplayTemplateRecordMapperImpl(
    private val displayTemplateEntityMapper: IconShapeMapper,
    private val placeholderTypeEntityMapper: PlaceholderTypeMapper
) : DisplayTemplateRecordMapper {

    override fun map(input: SearchDisplayEntity): SearchDisplay {
        return SearchDisplay(
            input.title,
            input.imageUrl,
            displayTemplateEntityMapper.forward(input.template),
            placeholderTypeEntityMapper.forward(input.imagePlaceholderType)
        )
    }
}
