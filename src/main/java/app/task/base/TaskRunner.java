/*
 * Wraps a BaseTask as a Runnable whose run passes the task's own arguments Bundle to runWith.
 */
package app.task.base;

public class TaskRunner implements Runnable {

    public final BaseTask task;

    public TaskRunner(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BaseTask task = this.task;
        task.runWith(task.arguments);
    }
}
