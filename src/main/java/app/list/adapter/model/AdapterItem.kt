package app.list.adapter.model

/**
 * Base type of every item that an adapter delegate binds.
 */
interface AdapterItem
