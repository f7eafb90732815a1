package app.data.dao;

import app.data.entity.ThreadDetails;
import java.util.Collection;

/**
 * Room DAO of the users table; UserDaoImpl implements it.
 */
public interface UserDao {
  void updateMessageable(String username, boolean messageable);

  int deleteOrphans();

  void updateIgnored(long userId, boolean ignored);

  void updateFollowed(long userId, boolean followed);
  void insertAll(Collection<ThreadDetails> list);
}
