/*
 * Maps each display template to the SuggestionLayout value of the same name.
 */
package app.network.mapper

import search.section.SuggestionLayout
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.Template

class SearchTemplateMapperImpl: SearchTemplateMapper {
    override fun map(input: Template) =
            when (input){
                Template.TITLE_AND_CIRCLE_IMAGE -> SuggestionLayout.TITLE_AND_CIRCLE_IMAGE
                Template.TITLE_AND_SQUIRCLE_IMAGE -> SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE
            }
}
