/*
 * Declares a hash lookup by url and bulk insertion of destination urls.
 */
package app.data.dao;

import app.data.entity.ThreadDescriptor;
import java.util.Collection;

/** DAO for destination urls. */
public interface DestinationUrlDao {
    String findMascotcard(String url);
    void insert(Collection<ThreadDescriptor> destinationUrls);
}
