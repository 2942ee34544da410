/*
 * Declares a channel-controller contract with no method bodies, so every behaviour comes from
 * implementing classes.
 */
package com.jetbrains.gateway.ssh;

public interface SshChannelController {
  void attachSession(SshChannelController controller);

  int[] getPorts();

  long adjustWindow(long receivedBytes);

  void setTimeout(long timeout);

  boolean canHandle(SshChannelController connectedChannel);
}
