/*
 * Empty sealed root type; direct subclasses must share this package and module.
 */
package app.auth.flow.model

sealed class AuthFlowModel
