package app.data.dao;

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
}
