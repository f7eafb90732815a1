/*
 * Runs the notification tap tasks against an in-memory Room database and checks what they leave in
 * the stored rows. The notification helper seeds one notification row and one payload row per id,
 * with each payload starting as UNSET. The tests call doInBackground directly on the test thread
 * and read the results back through the same DAOs. The first test checks how payload flags change
 * across two taps, and the second checks that a stack task removes only the rows of the stack it
 * is given.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.pelnono.database.PepperDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.entity.NotificationPayloadEntity;
import app.data.entity.NotificationPayloadType;
import app.data.entity.TemplateNotificationEntity;

/**
 * A tapped notification (AndroidNotificationDispatchActivity): its row goes, and its payload is
 * kept until the next tap of the same kind.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPayloadTaskTest {

    /**
     * A fresh database is built before each test and closed after it, so no rows carry over
     * between tests.
     */
    private PepperDatabase database;

    @Before
    public void open() {
        // Room refuses queries on the main thread unless this is allowed, and Robolectric runs the
        // test, including the direct doInBackground calls, on the main thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PepperDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * Seeds one id into both tables: a notification row grouped under stack, and a payload of "{}"
     * flagged UNSET. The same id is the key that findByHash and getNotificationPayload look up
     * later.
     */
    private void notification(String id, String stack) {
        TemplateNotificationEntity row = new TemplateNotificationEntity();
        row.uniqueId = id;
        row.stackWith = stack;
        row.title = "title " + id;
        row.androidChannel = "deals";
        row.displayTemplate = "title_description";
        row.pushMessageType = "deal";
        database.templateNotificationDao().insert(row);
        database.notificationPayloadDao().insertNotificationPayload(new NotificationPayloadEntity(id, "{}", NotificationPayloadType.UNSET));
    }

    @Test
    public void tappedNotificationGoesAndItsPayloadLastsUntilTheNextTap() {
        notification("a", "deals");
        notification("b", "deals");

        // Tapping "a" removes only its notification row, leaves "b", and moves a's payload flag
        // from UNSET to NOTIFICATIONPayload.
        new NotificationPayloadTask(database.templateNotificationDao(), database.notificationPayloadDao()).doInBackground("a");
        assertNull(database.templateNotificationDao().findByHash("a"));
        assertNotNull(database.templateNotificationDao().findByHash("b"));
        assertEquals(NotificationPayloadType.NOTIFICATIONPayload, database.notificationPayloadDao().getNotificationPayload("a").getDeleteFlag());

        // A second tap of the same kind drops the payload flagged by the earlier tap: a's payload
        // is gone, and b's now carries the flag.
        new NotificationPayloadTask(database.templateNotificationDao(), database.notificationPayloadDao()).doInBackground("b");
        assertNull(database.notificationPayloadDao().getNotificationPayload("a"));
        assertEquals(NotificationPayloadType.NOTIFICATIONPayload, database.notificationPayloadDao().getNotificationPayload("b").getDeleteFlag());
    }

    @Test
    public void tappedStackTakesAllItsNotifications() {
        notification("a", "deals");
        notification("b", "deals");
        notification("c", "messages");

        // The argument is a stack name, not a notification id: both "deals" rows go, and only "c"
        // from "messages" remains.
        new StackPayloadTask(database.templateNotificationDao(), database.notificationPayloadDao()).doInBackground("deals");
        assertEquals(1, database.templateNotificationDao().findAll().size());
        assertNotNull(database.templateNotificationDao().findByHash("c"));
    }
}
