/*
 * Maps stored image placeholder types to scopes and back by matching names. For example, MERCHANT
 * goes forward to MERCHANT and backward to MERCHANT again, so a round trip never changes the
 * value. Each when lists all four values without an else. A new value on either side must be added
 * to both blocks before the code compiles.
 */
package app.data.mapping

import app.data.entity.SearchDisplayEntity.ImagePlaceholderType
import app.exploration.model.Scope2

class PlaceholderTypeMapperImpl : PlaceholderTypeMapper {
    override fun forward(input: ImagePlaceholderType): Scope2 {
        return when (input) {
            ImagePlaceholderType.USER -> Scope2.USER
            ImagePlaceholderType.MERCHANT -> Scope2.MERCHANT
            ImagePlaceholderType.THREAD_GROUP -> Scope2.THREAD_GROUP
            ImagePlaceholderType.HISTORY -> Scope2.HISTORY
        }
    }

    override fun backward(input: Scope2): ImagePlaceholderType {
        return when (input) {
            Scope2.THREAD_GROUP -> ImagePlaceholderType.THREAD_GROUP
            Scope2.MERCHANT -> ImagePlaceholderType.MERCHANT
            Scope2.USER -> ImagePlaceholderType.USER
            Scope2.HISTORY -> ImagePlaceholderType.HISTORY
        }
    }
}
