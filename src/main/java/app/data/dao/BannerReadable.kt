package app.data.dao

/**
 * Marker interface with no members, so it constrains nothing about its implementers.
 */
interface BannerReadable
