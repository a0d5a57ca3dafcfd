package app.task;

import android.os.AsyncTask;

/**
 * Runs an {@link android.os.AsyncTask} with the given arguments.
 */
public interface TaskExecutor {

  <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
