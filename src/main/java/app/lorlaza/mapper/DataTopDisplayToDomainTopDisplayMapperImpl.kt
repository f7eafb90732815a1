/*
 * Copies title, imageUrl and template one-to-one into the domain TopDisplay2, with no conversion
 * or defaults.
 */
package app.lorlaza.mapper

import app.lorlaza.data.TopDisplay

class DataTopDisplayToDomainTopDisplayMapperImpl : DataTopDisplayToDomainTopDisplayMapper {

    override fun map(input: TopDisplay): app.exploration.model.TopDisplay2 {
        return input.let {
            app.exploration.model.TopDisplay2(
                title = it.title,
                imageUrl = it.imageUrl,
                template = it.template
            )
        }
    }
}
