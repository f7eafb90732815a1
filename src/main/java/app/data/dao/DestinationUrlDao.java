package app.data.dao;

/** DAO for destination urls. */
public interface DestinationUrlDao {
    String findMascotcard(String url);
}
