/*
 * Adds a section id to SyncRequestTask: it reads "arg:section" after the parent's arguments and
 * sets it on the group-list builder after the parent's configuration.
 */
package app.sync.tasks2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.api.sync.GroupListSyncable;

public abstract class SectionThreadTask extends SyncRequestTask {

    /**
     * -1 when the argument is absent; the builder then receives -1.
     */
    public long sectionId = -1L;

    public SectionThreadTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void configureBuilder(GroupListSyncable.GroupListBuilder builder) {
        super.configureBuilder(builder);
        builder.section = sectionId;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        sectionId = arguments.getLong("arg:section", -1);
    }
}
