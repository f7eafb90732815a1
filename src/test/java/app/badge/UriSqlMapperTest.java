/*
 * Checks that UriSqlMapper takes the table name from a content URI's path alone: an added list_id
 * query parameter leaves "threads" unchanged, and the smileys URI maps to "smileys".
 */
package app.badge;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.provider.uri.ContentUris;

@RunWith(RobolectricTestRunner.class)
public class UriSqlMapperTest {

    @Test
    public void aContentUriNamesItsTableWhateverItsQuery() {
        Uri threads = ContentUris.threadsUri.buildUpon().appendQueryParameter("list_id", "hot").build();

        assertEquals("threads", UriSqlMapper.getTableNameFromUri(threads, new EmptyHolder(), new BadgeConstants()));
        assertEquals("smileys", UriSqlMapper.getTableNameFromUri(ContentUris.smileysUri, new EmptyHolder(), new BadgeConstants()));
    }
}
