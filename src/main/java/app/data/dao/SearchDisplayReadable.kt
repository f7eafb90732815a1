/*
 * An interface with no members; implementing it adds no behavior.
 */
package app.data.dao

interface SearchDisplayReadable
