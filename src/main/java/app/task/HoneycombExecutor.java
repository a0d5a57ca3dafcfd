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
    // Same call as DefaultExecutor; no explicit executor is chosen for the task.
    task.execute(args);
  }

}
