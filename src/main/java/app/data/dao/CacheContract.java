/*
 * Declares an empty interface with no methods, constants or type parameters.
 */
package app.data.dao;

public interface CacheContract {}
