/*
 * Sealed, so every subclass, like UrlSpanInfo, must sit in this package and module.
 */
package app.exploration.model

sealed class SpanInfo
