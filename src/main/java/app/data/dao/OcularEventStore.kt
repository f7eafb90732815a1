/*
 * Contract to look up one stored click event by hash and to count them.
 */
package app.data.dao

import app.data.entity.OcularOnClickEventEntity

interface OcularEventStore {
    infix fun getOcularEvent(hash: String): OcularOnClickEventEntity?
    fun count(): Int
}
