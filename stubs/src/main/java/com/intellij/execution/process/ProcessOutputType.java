// Stand-in for the IDE platform's ProcessOutputType: tells stdout and stderr keys apart.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public final class ProcessOutputType {
  private ProcessOutputType() {
  }

  /**
   * Exact key only; the platform also counts colored stdout kinds.
   */
  public static boolean isStdout(Key<?> key) { return key == ProcessOutputTypes.STDOUT; }

  public static boolean isStderr(Key<?> key) { return key == ProcessOutputTypes.STDERR; }
}
