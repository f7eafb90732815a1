/*
 * Declares batch inserts of MessageCount rows and deletes by conversation id, by list id, or of
 * the given conversations within one list.
 */
package app.data.dao;

import app.data.entity.MessageCount;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO; ConversationListsDaoImpl implements it.
 */
public interface ConversationListsDao {
    void deleteByConversationId(long conversationId);
    void deleteByListId(String listId);
    void deleteByConversationIds(String listId, List<Long> conversationIds);
    void insertAll(Collection<MessageCount> conversationLists);
}
