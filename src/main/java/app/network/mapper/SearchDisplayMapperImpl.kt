/*
 * Builds a SearchDisplay by copying the title and image URL and translating the two enums through
 * their own injected mappers.
 */
package app.network.mapper

import search.model.SearchDisplay
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

class SearchDisplayMapperImpl(private val displayTemplateApiRepresentationMapper: SearchTemplateMapper,
                              private val displayPlaceholderTypeApiRepresentationMapper: SearchPlaceholderTypeMapper): SearchDisplayMapper {
    override fun map(input: SearchDisplayApiRepresentation): SearchDisplay {
        // The template becomes a SuggestionLayout, and the placeholder type becomes a Scope2, each
        // through its matching enum mapper.
        return SearchDisplay(title = input.title,
                                imageUrl = input.imageUrl,
                                template = displayTemplateApiRepresentationMapper.map(input.template),
                                imagePlaceholderType = displayPlaceholderTypeApiRepresentationMapper.map(input.imagePlaceholderType))
    }
}
