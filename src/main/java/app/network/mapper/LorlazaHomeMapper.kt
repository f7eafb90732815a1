/*
 * Declares the mapping from the API's Lorlaza home payload to the app's LorlazaHome.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.home.LorlazaHome
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation

interface LorlazaHomeMapper : Mapper<LorlazaHomeApiRepresentation, LorlazaHome>
