package app.sync.tasks;

/**
 * Abstraction for a sync task.
 */
public abstract class Task {

    /**
     * Synchronously executes this task.
     *
     * @return The result code of this sync operation.
     */
    public abstract int execute();

}
