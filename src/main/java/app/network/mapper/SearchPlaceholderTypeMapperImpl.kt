/*
 * Maps each placeholder type to the Scope2 value of the same name.
 */
package app.network.mapper

import app.exploration.model.Scope2
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.PlaceholderType

class SearchPlaceholderTypeMapperImpl: SearchPlaceholderTypeMapper{
    /**
     * The when has no else branch, so a new PlaceholderType value won't compile until it gets a
     * branch here.
     */
    override fun map(input: PlaceholderType) = when (input){
        PlaceholderType.MERCHANT -> Scope2.MERCHANT
        PlaceholderType.THREAD_GROUP -> Scope2.THREAD_GROUP
        PlaceholderType.USER -> Scope2.USER
    }
}
