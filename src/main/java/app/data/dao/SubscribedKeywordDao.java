package app.data.dao;

import java.util.Collection;
import java.util.List;

import app.data.entity.ThreadAttachment;

/**
 * Room DAO of the subscribed_keywords table; SubscribedKeywordDaoImpl implements it.
 */
public interface SubscribedKeywordDao {
  ThreadAttachment findByHash(String hash);
  int deleteAll();
  void insertAll(Collection<ThreadAttachment> orders);
  void deleteByIds(List<Long> ids);

  int getCount();
}
