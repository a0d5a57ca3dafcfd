package app.task;

import com.google.zxing.client.android.common.PlatformSupportManager;

public final class ExecutorManager extends PlatformSupportManager<TaskExecutor>{

  public ExecutorManager() {
    super(TaskExecutor.class, new DefaultExecutor());
    // DefaultExecutor is the fallback; this class name is registered for API level 11 and above.
    addImplementationClass(11, "com.google.zxing.client.android.common.executor.HoneycombAsyncTaskExecInterface");
  }

}
