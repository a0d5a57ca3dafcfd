package app.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;

/**
 * Implementation of {@code TaskExecutor} for API level 11.
 */
@TargetApi(11)
public final class HoneycombExecutor implements TaskExecutor {

  @Override
  public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
    // Runs on the thread pool, so that tasks run in parallel.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }

}
