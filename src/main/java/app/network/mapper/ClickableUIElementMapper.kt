package app.network.mapper

import app.common.result.Mapper
import app.user.model.ClickableUiElement
import com.pelnono.network.apirepresentation.ClickableUIElementApiRepresentation

/**
 * Mapper for ClickableUIElements
 *
 */
class ClickableUIElementMapper(private val destinationApiRepresentationMapper: DestinationMapper) :
  Mapper<ClickableUIElementApiRepresentation, ClickableUiElement> {

  override fun map(input: ClickableUIElementApiRepresentation) : ClickableUiElement {
    return ClickableUiElement(
      label = input.label,
      destination = input.destination?.let {
        // The current time is passed with the destination, so each mapping stamps the time it was
        // made.
        destinationApiRepresentationMapper.mapDestination(it to System.currentTimeMillis())}
    )
  }
}
