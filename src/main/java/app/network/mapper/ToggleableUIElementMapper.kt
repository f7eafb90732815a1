/*
 * Copies the label of a toggleable UI element response into the app's ToggleableUIElement, with no
 * other fields involved.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.ToggleableUIElement
import com.pelnono.network.apirepresentation.ToggleableUIElementApiRepresentation

class ToggleableUIElementMapper : Mapper<ToggleableUIElementApiRepresentation, ToggleableUIElement> {
    override fun map(input: ToggleableUIElementApiRepresentation) = ToggleableUIElement(
        label = input.label
    )
}
