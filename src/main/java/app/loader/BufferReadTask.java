/*
 * Deletes the stored messages of one buffer, chosen by "arg:buffer_id", and reports status 1.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.android.client.core.application.PepperApplication2;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.task.base.BaseTask;

public class BufferReadTask extends BaseTask {

    /**
     * -1 when the argument is absent; the delete still runs with that id.
     */
    public long bufferId = -1L;

    public BufferReadTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        bufferId = arguments.getLong("arg:buffer_id", -1);
    }

    @Override
    public Object execute() {
        MessageDao messageDao = PepperApplication2.sharedDatabase.getMessageDao();
        ((MessageDaoImpl) messageDao).deleteByBufferId(bufferId);
        // The status is 1 whenever the delete returns; the number of deleted rows is not reported.
        result.putInt("arg:status", 1);
        return result;
    }
}
