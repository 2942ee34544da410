/*
 * Declares a relay contract for attaching other relays, reporting ports and setting timeouts.
 */
package com.jetbrains.gateway.ssh;

public interface SshTunnelRelay {
  void attach(SshTunnelRelay relay);

  int[] getPorts();

  long extendTimeout(long timeout);

  void setTimeout(long timeout);

  boolean accepts(SshTunnelRelay relay);
}
