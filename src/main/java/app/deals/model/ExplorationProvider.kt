package app.deals.model

import app.exploration.model.JsonPayload
import app.exploration.model.definition.PrimaryDefinition

/**
 * Supplies two exploration definitions: a typed primary one and a raw JSON secondary one.
 */
interface ExplorationProvider {

    fun getPrimaryDefinition(): PrimaryDefinition

    fun getSecondaryDefinition(): JsonPayload

}
