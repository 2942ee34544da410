// Stand-in for the IDE platform's CeProcessCanceledException (cancellation coming from a coroutine).
package com.intellij.openapi.progress;

public class CeProcessCanceledException extends ProcessCanceledException {
  public CeProcessCanceledException(Throwable cause) { super(cause); }
}
