package app.task;

import com.google.zxing.client.android.common.PlatformSupportManager;

public final class ExecutorManager extends PlatformSupportManager<TaskExecutor>{

  public ExecutorManager() {
    super(TaskExecutor.class, new DefaultExecutor());
    // DefaultExecutor is the fallback; HoneycombExecutor is registered for API level 11 and above.
    addImplementationClass(11, "app.task.HoneycombExecutor");
  }

}
