package app.data.dao;

import app.data.entity.ThreadTimestamps;
import java.util.Collection;

/**
 * Room DAO of the conversations table; ConversationDao2 implements it.
 */
public interface ConversationDao {
    void deleteById(long conversationId);

    /**
     * Deletes the conversation with its list entries and messages, then the users that nothing
     * refers to any more.
     */
    default void deleteConversation(ConversationListsDao conversationListsDao, MessageDao messageDao,
            UserDao userDao, long conversationId) {
        conversationListsDao.deleteByConversationId(conversationId);
        messageDao.deleteByConversationId(conversationId);
        deleteById(conversationId);
        userDao.deleteOrphans();
    }

    void insertConversations(Collection<ThreadTimestamps> conversations);
    void updateConversations(Collection<ThreadTimestamps> conversations);
}
