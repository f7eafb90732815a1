/*
 * Copies the title, image URL and template of a top display response into TopDisplay unchanged.
 */
package app.network.mapper

import app.lorlaza.data.TopDisplay as TopDisplay2
import com.pelnono.network.apirepresentation.TopDisplayApiRepresentation

class TopDisplayMapperImpl : TopDisplayMapper {

    override fun map(input: TopDisplayApiRepresentation): TopDisplay2 =
            TopDisplay2(title = input.title, imageUrl = input.imageUrl, template = input.template)
}
