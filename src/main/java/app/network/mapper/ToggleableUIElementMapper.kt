package app.network.mapper

import app.common.result.Mapper
import app.user.model.ToggleableUiElement
import com.pelnono.network.apirepresentation.ToggleableUIElementApiRepresentation

/**
 * Maps a toggleable UI element. Only the label is carried over.
 */
class ToggleableUIElementMapper : Mapper<ToggleableUIElementApiRepresentation, ToggleableUiElement> {
    override fun map(input: ToggleableUIElementApiRepresentation) = ToggleableUiElement(
        label = input.label
    )
}
