/*
 * Turns a search display into its storage entity, taking the key from the model's buildKey. Layout
 * and placeholder values go through the backward direction of the two bijection mappers to become
 * entity enums.
 */
package app.data.mapping

import app.data.entity.SearchDisplayEntity
import search.model.SearchDisplay

internal class DisplayTemplateMapperImpl(
    private val displayTemplateEntityMapper: IconShapeMapper,
    private val placeholderTypeEntityMapper: PlaceholderTypeMapper
) : DisplayTemplateMapper {
    override fun map(input: SearchDisplay): SearchDisplayEntity {
        return SearchDisplayEntity(
            input.buildKey(),
            input.title,
            input.imageUrl,
            displayTemplateEntityMapper.backward(input.template),
            placeholderTypeEntityMapper.backward(input.imagePlaceholderType)
        )
    }
}
