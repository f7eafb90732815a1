/*
 * Enumerates four scopes: user, merchant, thread group and history.
 */
package app.exploration.model

enum class Scope2 {
    USER,
    MERCHANT,
    THREAD_GROUP,
    HISTORY
}
