/*
 * Maps a clickable UI element from its API form. The label is copied, and any destination goes
 * through the destination mapper.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.ClickableUIElement
import com.pelnono.network.apirepresentation.ClickableUIElementApiRepresentation

/**
 * Mapper for ClickableUIElements
 *
 */
class ClickableUIElementMapper(private val destinationApiRepresentationMapper: DestinationMapper) :
  Mapper<ClickableUIElementApiRepresentation, ClickableUIElement> {

  override fun map(input: ClickableUIElementApiRepresentation) : ClickableUIElement {
    return ClickableUIElement(
      label = input.label,
      destination = input.destination?.let {
        // The destination mapper receives the pair (destination, System.currentTimeMillis()), so
        // each mapping is stamped with the time it ran. A null destination stays null.
        destinationApiRepresentationMapper.map(it to System.currentTimeMillis())}
    )
  }
}
