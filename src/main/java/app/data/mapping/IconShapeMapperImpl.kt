/*
 * Converts between stored display templates and suggestion layouts name for name, so forward
 * followed by backward returns the input. Both when blocks list every value with no else branch.
 * Adding a value to either type stops compilation until a matching case is added.
 */
package app.data.mapping

import app.data.entity.SearchDisplayEntity.DisplayTemplate
import search.section.SuggestionLayout

internal class IconShapeMapperImpl : IconShapeMapper {
    override fun forward(input: DisplayTemplate): SuggestionLayout {
        return when (input) {
            DisplayTemplate.TITLE_AND_CIRCLE_IMAGE -> SuggestionLayout.TITLE_AND_CIRCLE_IMAGE
            DisplayTemplate.TITLE_AND_SQUIRCLE_IMAGE -> SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE
        }
    }

    override fun backward(input: SuggestionLayout): DisplayTemplate {
        return when (input) {
            SuggestionLayout.TITLE_AND_CIRCLE_IMAGE -> DisplayTemplate.TITLE_AND_CIRCLE_IMAGE
            SuggestionLayout.TITLE_AND_SQUIRCLE_IMAGE -> DisplayTemplate.TITLE_AND_SQUIRCLE_IMAGE
        }
    }
}
