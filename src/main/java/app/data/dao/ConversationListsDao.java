package app.data.dao;

/**
 * Marker interface; its implementation holds the conversation_lists operations.
 */
public interface ConversationListsDao {
    void deleteByConversationId(long conversationId);
}
