/*
 * The framework's hidden Predicate interface, which Fresco 0.8.1 needs and android-all 15 lacks.
 */
package com.android.internal.util;

public interface Predicate<T> {

  boolean apply(T t);
}
