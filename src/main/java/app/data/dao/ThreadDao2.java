/*
 * An interface in the DAO package that declares no methods.
 */
package app.data.dao;

public interface ThreadDao2 {
}
