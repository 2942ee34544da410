/*
 * Declares a contract for peers that link to each other, expose ports and take delays.
 */
package com.jetbrains.gateway.ssh;

public interface SshPeerLink {
  void linkPeer(SshPeerLink peer);
  int[] getPorts();

  long computeDelay(long aMaxDelay);
  void setDelay(long aValue);

  boolean canLinkTo(SshPeerLink aNeighbor);
}
