package app.data.dao;

/**
 * Room DAO of the users table; UserDaoImpl implements it.
 */
public interface UserDao {
  void updateMessageable(String username, boolean messageable);

  int deleteOrphans();
}
