package app.task;

/** A piece of background work for TaskExecutor. */
public abstract class Task implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
