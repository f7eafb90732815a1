/*
 * Supplies a primary definition as a JsonPayload builder and a finished secondary one.
 */
package app.deals.model

import app.exploration.model.JsonPayload

interface ExplorationProvider {

    fun getPrimaryDefinition(): JsonPayload.Builder

    fun getSecondaryDefinition(): JsonPayload

}
