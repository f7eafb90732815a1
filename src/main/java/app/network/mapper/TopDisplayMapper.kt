/*
 * Declares the mapper type from a top display response to the app's TopDisplay.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.data.TopDisplay as TopDisplay2
import com.pelnono.network.apirepresentation.TopDisplayApiRepresentation

interface TopDisplayMapper : Mapper<TopDisplayApiRepresentation, TopDisplay2>
