package app.data.dao;

import java.util.Collection;

import app.data.entity.ThreadSettings;

/**
 * Room DAO of the messages table; MessageDaoImpl implements it.
 */
public interface MessageDao {
  void insert(ThreadSettings message);

  void deleteByBufferId(long bufferId);

  void updateFlags(int flag, String error, long bufferId);

  void deleteByConversationId(long conversationId);
  void insertAll(Collection<ThreadSettings> messages);
}
