/*
 * Tests the Room database. Each test gets a fresh in-memory instance from open(), and close()
 * closes it afterwards. Main-thread queries are allowed so DAO calls run synchronously on the test
 * thread. Tests write entities through the DAOs and then check them with DAO reads or with raw SQL
 * counts through count(). Some DAOs are cast to their Impl classes to reach their insert methods.
 * Suspend DAO methods are run through await, which blocks on runBlocking. The migration test
 * builds a file database, rewrites it to version 26 by hand and reopens it with
 * SearchSectionMigration.
 */
package com.pelnono.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.data.dao.CommentDaoImpl;
import app.data.dao.CommentListDaoImpl;
import app.data.dao.ConversationDao2;
import app.data.dao.ConversationListsDaoImpl;
import app.data.dao.DestinationUrlDaoImpl;
import app.data.dao.MessageDao;
import app.data.dao.SubscribedKeywordDaoImpl;
import app.data.dao.SearchHistoryDao;
import app.data.dao.ThreadDao3;
import app.data.dao.ThreadListDao;
import app.data.entity.Activity2;
import app.data.entity.ThreadAttachment;
import app.data.entity.Destination2;
import app.data.entity.MessageCount;
import app.data.entity.OcularOnClickEventEntity;
import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchHistoryItemEntity;
import app.data.entity.TemplateNotificationEntity;
import app.data.entity.ThreadArchive;
import app.data.entity.ThreadDescriptor;
import app.data.entity.ThreadOptions;
import app.data.entity.ThreadSearch;
import app.data.entity.ThreadSettings;
import app.data.entity.ThreadTag;
import app.data.entity.ThreadTimestamps;
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import search.db.migrations.SearchSectionMigration;

@RunWith(RobolectricTestRunner.class)
public class PepperDatabaseTest {
    private Context context;
    /**
     * The migration test swaps this for the migrated database, so close() always closes the
     * instance that is currently open.
     */
    private PepperDatabase database;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // Built in memory, so every test starts from empty tables and nothing survives close().
        database = Room.inMemoryDatabaseBuilder(context, PepperDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * Wraps a (scope, continuation) lambda as the runBlocking body. The lambda hands the
     * continuation to a suspend DAO method, and the thread blocks until that method completes. The
     * result is cast to T without a check, so a wrong T only fails where the caller uses the
     * value.
     */
    private static <T> T await(Function2<Object, Object, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> block.invoke(scope, continuation));
    }

    @Test
    public void threadsAreWrittenAndReadBack() {
        ThreadOptions thread = new ThreadOptions();
        thread.id = 7;
        thread.title = "Cheap phone";
        thread.temperatureRating = 321;
        thread.saved = true;
        // insert takes a list, so a single thread is wrapped in a one-element list.
        database.threadDao().insert(Collections.singletonList(thread));

        ThreadOptions read = database.threadDao().getThreadById(7);
        assertEquals("Cheap phone", read.title);
        assertEquals(321, read.temperatureRating);
        assertEquals(true, read.saved);
        // An id that was never inserted yields null, not an exception.
        assertNull(database.threadDao().getThreadById(8));
    }

    @Test
    public void commentsOutsideEveryListAreDeletedAsOrphans() {
        ThreadArchive listed = new ThreadArchive();
        listed.id = 1;
        listed.url = "https://example.test/c/1";
        ThreadArchive orphan = new ThreadArchive();
        orphan.id = 2;
        orphan.url = "https://example.test/c/2";
        ((CommentDaoImpl) database.commentDao()).insertAll(Arrays.asList(listed, orphan));
        // Puts comment 1 in list "thread_7". Comment 2 is left in no list.
        ThreadTag link = new ThreadTag();
        link.commentId = 1;
        link.threadId = 7;
        link.listId = "thread_7";
        ((CommentListDaoImpl) database.commentListDao()).insert(Collections.singletonList(link));

        // deleteOrphans returns the number of rows it removed: only comment 2 goes, so 1 comment
        // remains.
        assertEquals(1, ((CommentDaoImpl) database.commentDao()).deleteOrphans());
        assertEquals(1, count("comments"));
    }

    @Test
    public void conversationsAreListedByIdAndOrphansDropped() {
        ThreadTimestamps first = new ThreadTimestamps();
        first.id = 11;
        ThreadTimestamps second = new ThreadTimestamps();
        second.id = 12;
        ConversationDao2 conversations = (ConversationDao2) database.conversationDao();
        conversations.insertConversations(Arrays.asList(first, second));

        long[] ids = conversations.getConversationIds();
        // Sorted because the query's row order is not part of the check.
        Arrays.sort(ids);
        assertArrayEquals(new long[]{11, 12}, ids);
        // Neither conversation has a list entry, and cleanUp reports 2 rows.
        assertEquals(2, conversations.cleanUp());
    }

    @Test
    public void aConversationGoneOnTheServerIsDeletedWithItsListEntriesAndMessages() {
        ThreadTimestamps conversation = new ThreadTimestamps();
        conversation.id = 21;
        ((ConversationDao2) database.conversationDao()).insertConversations(Collections.singletonList(conversation));
        // The list entry reuses id 21 to point at the conversation.
        MessageCount entry = new MessageCount();
        entry.id = 21;
        entry.text = "inboxConversations";
        ((ConversationListsDaoImpl) database.conversationListsDao()).insertAll(Collections.singletonList(entry));
        ThreadSettings message = new ThreadSettings();
        message.id = 1;
        message.conversationId = 21;
        MessageDao messages = database.messageDao();
        messages.insert(message);

        // deleteConversation is given the other DAOs it works with, along with the conversation
        // id.
        database.conversationDao().deleteConversation(database.cacheEntryDao(), database.messageDao(),
                database.conversationUserDao(), 21);

        // Counts are never negative, so the sum is 0 only when all three tables are empty.
        assertEquals(0, count("conversations") + count("conversation_lists") + count("messages"));
    }

    @Test
    public void aDestinationNotFoundIsRememberedForItsUrl() {
        ThreadDescriptor notFound = new ThreadDescriptor();
        // The row is written through the destination URL DAO and read back through
        // getMascotcardDao by the same URL. The test therefore expects both DAOs to reach the same
        // stored row.
        notFound.url = "https://www.deals.example/deals/1";
        notFound.name = "404_DESTINATION_NOT_FOUND";
        notFound.size = 1000;
        ((DestinationUrlDaoImpl) database.getDestinationUrlDao()).insertUrl(notFound);

        assertEquals("404_DESTINATION_NOT_FOUND", database.getMascotcardDao().findMascotcard("https://www.deals.example/deals/1"));
        // A URL with no stored row gives null.
        assertNull(database.getMascotcardDao().findMascotcard("https://www.deals.example/deals/2"));
    }

    @Test
    public void subscribedKeywordsAreCounted() {
        ThreadAttachment keyword = new ThreadAttachment();
        keyword.name = "keyword_hash";
        keyword.url = "phone";
        ((SubscribedKeywordDaoImpl) database.getSubscribedKeywordsDao()).insertAll(Collections.singletonList(keyword));

        // One inserted keyword, so getCount returns 1.
        assertEquals(1, database.getSubscribedKeywordsDao().getCount());
    }

    @Test
    public void storedActivitiesAndCommentsAreLoadedByIdAndActivitiesDeletedById() {
        Activity2 activity = new Activity2();
        activity.id = 5;
        activity.created = 1500000;
        activity.read = true;
        database.activityDao().insertActivities(Collections.singletonList(activity));
        ThreadArchive comment = new ThreadArchive();
        comment.id = 3;
        comment.url = "https://example.test/c/3";
        comment.state = 4;
        ((CommentDaoImpl) database.commentDao()).insertAll(Collections.singletonList(comment));

        // The activity comes back through loadBookmark with its created time and read flag intact.
        assertEquals(1500000, database.activityDao().loadBookmark(5).created);
        assertEquals(true, database.activityDao().loadBookmark(5).read);
        assertEquals(4, database.commentDao().loadComment(3).state);
        database.activityDao().deleteById(5);
        // After deleteById, loadBookmark returns null for the same id.
        assertNull(database.activityDao().loadBookmark(5));
    }

    @Test
    public void searchHistoryKeepsTheNewestEntriesAndLoadsThemNewestFirst() throws Exception {
        SearchHistoryDao history = database.searchHistoryDao();
        // Writes three entries, manual_query_1 to manual_query_3, at times 1000, 2000 and 3000.
        // Each has its own display, destination and event rows, linked by matching ids.
        for (int i = 1; i <= 3; i++) {
            SearchDisplayEntity display = new SearchDisplayEntity("display_" + i, "query " + i, null,
                    SearchDisplayEntity.DisplayTemplate.values()[0], SearchDisplayEntity.ImagePlaceholderType.values()[0]);
            Destination2 destination = new Destination2();
            destination.hash = "destination_" + i;
            OcularOnClickEventEntity event = new OcularOnClickEventEntity("event_" + i, "click", "{}");
            SearchHistoryItemEntity item = new SearchHistoryItemEntity("manual_query_" + i, i * 1000L, "display_" + i, "destination_" + i, "event_" + i);
            // The raw Continuation cast lets the Java lambda call the suspend insert.
            await((scope, continuation) -> history.insertHistoryByQuery(display, destination, event, item, (kotlin.coroutines.Continuation) continuation));
        }

        // deleteFifo(2) keeps two entries and returns 1. Of the three rows, the one at time 1000
        // (manual_query_1) is removed.
        assertEquals(1, (int) (Integer) await((scope, continuation) -> history.deleteFifo(2, (kotlin.coroutines.Continuation) continuation)));
        List<SearchHistoryItemEntityAndChildren> loaded = await((scope, continuation) ->
                FlowKt.first(history.loadHistoryMostRecentFirst(), (kotlin.coroutines.Continuation) continuation));
        assertEquals(2, loaded.size());
        // Newest first: time 3000 comes before 2000, so the second row is entry 2 and carries the
        // title "query 2".
        assertEquals("manual_query_3", loaded.get(0).getSearchHistoryItemEntity().getId());
        assertEquals("query 2", loaded.get(1).getSearchDisplayEntity().getTitle());
    }

    @Test
    public void notificationsOfOneStackAreCountedAndClearedTogether() {
        ThreadDao3 notifications = database.androidTemplateNotificationDao();
        // Both notifications share the stack key "inbox".
        for (String id : new String[]{"a", "b"}) {
            TemplateNotificationEntity notification = new TemplateNotificationEntity();
            notification.uniqueId = id;
            notification.stackWith = "inbox";
            notification.androidChannel = "messages";
            notification.displayTemplate = "default";
            notification.pushMessageType = "message";
            notifications.insert(notification);
        }

        // deleteAllById("inbox") must return 2, and row b must still be found afterwards. The rows
        // only disappear with deleteById below, after which findAllById returns an empty list.
        assertEquals(2, notifications.deleteAllById("inbox"));
        assertEquals("b", notifications.findByHash("b").uniqueId);
        notifications.deleteById("inbox");
        assertEquals(0, notifications.findAllById("inbox").size());
    }

    @Test
    public void migrationFrom26EmptiesTheTablesAndRebuildsSearchSections() {
        // A file database is used because the migration has to reopen the same file under a
        // different version.
        String name = "migration.db";
        PepperDatabase created = Room.databaseBuilder(context, PepperDatabase.class, name).allowMainThreadQueries().build();
        ThreadOptions thread = new ThreadOptions();
        thread.id = 1;
        created.threadDao().insert(Collections.singletonList(thread));
        // Closed first so the raw SQLite handle below is the only one open on the file.
        created.close();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Replaces search_section with a single-column table and sets version 26, so Room sees an
        // older file and runs SearchSectionMigration on open.
        raw.execSQL("DROP TABLE `search_section`");
        raw.execSQL("CREATE TABLE `search_section` (`search_section_id` TEXT NOT NULL, PRIMARY KEY(`search_section_id`))");
        raw.setVersion(26);
        raw.close();

        PepperDatabase migrated = Room.databaseBuilder(context, PepperDatabase.class, name)
                .addMigrations(new SearchSectionMigration()).allowMainThreadQueries().build();
        // The in-memory instance from open() is closed and replaced, so count() queries the
        // migrated file and close() closes it.
        database.close();
        database = migrated;

        // Room opens the file, and so runs the migration, on first use, which is this
        // getThreadById call. Thread 1 written before the migration is gone.
        assertNull(migrated.threadDao().getThreadById(1));
        assertEquals(0, count("search_section"));
    }

    @Test
    public void deletingTheListsOfAThreadTypeKeepsTheListsOfAUser() {
        ThreadListDao lists = database.threadListDao();
        // Thread ids 1, 2 and 3 go to a type-3 list, a type-3 list for user 5, and a type-0 list.
        lists.insertThreadLists(Arrays.asList(threadList("threadTypeId3", 1), threadList("threadTypeId3_userId5", 2),
                threadList("threadTypeId0", 3)));

        // Only "threadTypeId3" must go. "threadTypeId3_userId5" shares its prefix but has to
        // survive.
        lists.deleteThreadsByType3();

        // Ordered by thread id, the survivors come out as 2 then 3.
        try (Cursor cursor = database.query("SELECT thread_lists_list_id FROM thread_lists ORDER BY thread_lists_thread_id", null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("threadTypeId3_userId5", cursor.getString(0));
            cursor.moveToNext();
            assertEquals("threadTypeId0", cursor.getString(0));
        }
    }

    /**
     * The list id goes into query and the thread id into offset. The SELECT above reads them back
     * as thread_lists_list_id and thread_lists_thread_id. The search query is always
     * "NO_SEARCH_QUERY".
     */
    private static ThreadSearch threadList(String listId, long threadId) {
        ThreadSearch threadList = new ThreadSearch();
        threadList.query = listId;
        threadList.offset = threadId;
        threadList.searchQuery = "NO_SEARCH_QUERY";
        return threadList;
    }

    private int count(String table) {
        // The table name is concatenated into the SQL, so only the fixed names the tests pass
        // belong here.
        try (Cursor cursor = database.query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
