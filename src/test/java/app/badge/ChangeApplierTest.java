/*
 * Applies Bundle2 objects to an in-memory Room database with ChangeApplier.applyInTransaction,
 * then checks the rows through DAOs and raw COUNT queries. A first bundle adds a conversation. A
 * second bundle adds a thread, a comment and a comment-list entry, and lists that conversation's
 * id as deleted. All four changes are visible afterwards.
 */
package app.badge;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.room.Room;

import api.model.Bundle2;
import app.data.entity.ThreadArchive;
import app.data.entity.ThreadOptions;
import app.data.entity.ThreadTag;
import app.data.entity.ThreadTimestamps;

import com.pelnono.database.PepperDatabase;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeApplierTest {
    private PepperDatabase database;

    @Before
    public void open() {
        // The database is in memory, so each test starts empty and nothing outlives close().
        // Main-thread queries are allowed because the test calls the DAOs directly on its own
        // thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PepperDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void bundleWithThreadCommentAndDeletedConversationIsApplied() {
        ThreadTimestamps conversation = new ThreadTimestamps();
        conversation.id = 21;
        Bundle2 earlier = new Bundle2();
        earlier.addRoom(conversation, false);
        // The conversation must exist before the second bundle, so its deletion shows as the count
        // dropping from 1 to 0.
        ChangeApplier.applyInTransaction(database, earlier);
        assertEquals(1, count("conversations"));

        ThreadOptions thread = new ThreadOptions();
        thread.id = 7;
        thread.title = "Cheap phone";
        ThreadArchive comment = new ThreadArchive();
        comment.id = 3;
        comment.url = "https://example.test/c/3";
        ThreadTag listEntry = new ThreadTag();
        listEntry.commentId = 3;
        listEntry.threadId = 7;
        listEntry.listId = "thread_7";
        Bundle2 bundle = new Bundle2();
        bundle.addItem(thread, false);
        bundle.comments = new androidx.collection.ArrayMap<>();
        bundle.comments.put(comment.id, comment);
        bundle.threadTags = Collections.singletonList(listEntry);
        // A mutable list holding 21, the id of the conversation stored by the first bundle.
        bundle.deletedConversationIds = new ArrayList<>(Collections.singletonList(21L));
        ChangeApplier.applyInTransaction(database, bundle);

        assertEquals("Cheap phone", database.threadDao().getThreadById(7).title);
        assertEquals("https://example.test/c/3", database.commentDao().loadComment(3).url);
        // The ThreadTag entry lands in the comment_lists table as one row.
        assertEquals(1, count("comment_lists"));
        assertEquals(0, count("conversations"));
    }

    private int count(String table) {
        // Counts rows with a raw query on the open helper. The result has one row holding the
        // count, which moveToFirst and column 0 read.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
