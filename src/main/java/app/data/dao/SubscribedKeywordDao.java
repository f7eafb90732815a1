package app.data.dao;

import app.data.entity.ThreadAttachment;

/**
 * Room DAO of the subscribed_keywords table; SubscribedKeywordDaoImpl implements it.
 */
public interface SubscribedKeywordDao {
  ThreadAttachment findByHash(String hash);

  int getCount();
}
