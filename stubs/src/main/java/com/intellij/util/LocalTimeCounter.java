// Stand-in for the IDE platform's LocalTimeCounter: a counter that only grows, used as modification stamp.
package com.intellij.util;

import java.util.concurrent.atomic.AtomicLong;

public final class LocalTimeCounter {
  private static final AtomicLong ourCurrentTime = new AtomicLong();

  public static long currentTime() { return ourCurrentTime.incrementAndGet(); }
}
