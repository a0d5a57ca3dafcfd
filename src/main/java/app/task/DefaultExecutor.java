/*
 * Runs each task through AsyncTask.execute; ExecutorManager falls back to it below API level 11.
 */
package app.task;

import android.os.AsyncTask;

public final class DefaultExecutor implements TaskExecutor {

  @Override
  public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
    task.execute(args);
  }

}
