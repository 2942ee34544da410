package com.jetbrains.gateway.ssh;

/**
 * Handlers can be chained through setDelegate; each method's contract is defined only here, so
 * implementations decide how delegation applies.
 */
public interface SshConnectionHandler {
  /**
   * Takes another handler of this same interface as the delegate.
   */
  void setDelegate(SshConnectionHandler handler);

  /**
   * Returns the list of ports.
   */
  int[] getPorts();

  /**
   * Lets the handler adjust the given timeout value.
   */
  long adjustTimeout(long timeout);

  /**
   * Sets the timeout for this handler.
   */
  void setTimeout(long timeout);

  /**
   * Checks if this handler supports operation with the given handler.
   * @return true if this handler supports such operation
   */
  boolean canHandle(SshConnectionHandler handler);
}
