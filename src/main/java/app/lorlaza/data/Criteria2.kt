package app.lorlaza.data

import app.client.core.common.util.HashUtils.md5 as hashString

data class Criteria(
    val query: String?,
    val tab: String?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?
) {
    // Hash of all criteria values concatenated; nulls take part as "null".
    fun hashKey(): String {
        // Values are concatenated with no separator, so different splits of the same text hash the
        // same: query "ab" with tab "c" matches query "a" with tab "bc".
        return hashString(
            query + tab + groupId + merchantId + eventId + userId
        )
    }
}
