/*
 * Copies title, image URL and template by position, so the presentation constructor's parameter
 * order must match these arguments.
 */
package app.presentation.mapper

import app.exploration.model.TopDisplay2
import com.pelnono.presentation.model.TopDisplay

class TopDisplayMapperImpl : TopDisplayMapper {

    override fun map(input: TopDisplay2): TopDisplay = TopDisplay(input.title, input.imageUrl, input.template)
}
