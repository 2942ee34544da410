/*
 * Contract for stream endpoints that link to peers, report ports and adjust timeouts.
 */
package com.jetbrains.gateway.ssh;

public interface SshStreamControl {
  void attachPeer(SshStreamControl peer);
  int []getPorts();
  long scaleDelay(long actualTimeout);
  void setTimeout(long timeout);
  boolean canHandle(SshStreamControl reversePeer);
}
