/*
 * Contract for tree nodes carrying children, ports, an adjustable timeout and compatibility
 * checks.
 */
package com.jetbrains.gateway.ssh;

public interface SshTreeNode {
  void addChild(SshTreeNode child);

  int[] getPorts();

  long adjustTimeout(long delta);

  void setTimeout(long timeout);

  boolean isCompatibleWith(SshTreeNode other);
}
