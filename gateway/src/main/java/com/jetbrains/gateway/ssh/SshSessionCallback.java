package com.jetbrains.gateway.ssh;

/**
 * Contract between paired SSH sessions; a callback is linked to another through setPeer, with
 * accepts deciding whether the given peer is taken.
 */
public interface SshSessionCallback {

  /**
   * @param peer callback of another session
   */
  void setPeer(SshSessionCallback peer);

  /**
   * @return ports to forward
   */
  int[] getPorts();

  /**
   * @param timeout offered timeout
   * @return timeout which may be different from the offered one
   */
  long scaleTimeout(long timeout);

  /**
   * @param timeout selected timeout
   */
  void setTimeout(long timeout);

  /**
   * @param peer callback of another session
   * @return true if this callback accepts the given one
   */
  boolean accepts(SshSessionCallback peer);
}
