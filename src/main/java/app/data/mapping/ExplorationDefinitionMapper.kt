/*
 * Declares the conversion from a stored destination with its child rows to a destination model.
 */
package app.data.mapping

import app.common.result.Mapper
import app.lorlaza.data.Destination as Destination2
import app.search.suggestion.item.DestinationEntityAndChildren

interface ExplorationDefinitionMapper : Mapper<DestinationEntityAndChildren, Destination2>
