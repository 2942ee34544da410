/*
 * Declares only abstract methods, so implementations define all behaviour.
 */
package com.jetbrains.gateway.ssh;

public interface SshChannelListener {
  /**
   * Takes another listener as its argument, not an event object.
   */
  void handleEvent(SshChannelListener listener);

  int[] getPortNumbers();

  long translateAddress(long address);

  void setTimeoutMillis(long timeoutMillis);

  boolean canHandle(SshChannelListener other);
}
