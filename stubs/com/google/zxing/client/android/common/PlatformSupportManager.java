/*
 * Stand-in for the scanner library's PlatformSupportManager, which no registry serves: only the
 * constructor and addImplementationClass that ExecutorManager calls.
 */
package com.google.zxing.client.android.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a default implementation of a type and, by API level, the class names of others.
 */
public class PlatformSupportManager<T> {

  private final T defaultImplementation;
  private final Map<Integer, String> implementationClasses = new HashMap<Integer, String>();

  protected PlatformSupportManager(Class<T> type, T defaultImplementation) {
    this.defaultImplementation = defaultImplementation;
  }

  protected void addImplementationClass(int minApiLevel, String className) {
    implementationClasses.put(minApiLevel, className);
  }
}
