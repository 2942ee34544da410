/*
 * Contract for tunnels that link to peers, report ports, and take timeouts; no implementation is
 * given.
 */
package com.jetbrains.gateway.ssh;

public interface SshTunnel {
  void linkPeer(SshTunnel peer);

  int[] getPorts();

  long nextSequence(long value);

  void setTimeout(long timeout);

  boolean accepts(SshTunnel other);
}
