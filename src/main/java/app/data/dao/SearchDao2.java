/*
 * Declares an empty data-access interface with no methods.
 */
package app.data.dao;

public interface SearchDao2 {

}
