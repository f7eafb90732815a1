package app.destinations.base;

/**
 * Base of the records that are bound from a cursor row (DestinationRecord).
 */
public abstract class BaseRecord {
}
