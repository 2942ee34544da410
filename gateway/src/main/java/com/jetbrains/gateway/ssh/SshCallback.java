/*
 * Declares a contract whose implementations can take, and be compared with, other instances of
 * themselves.
 */
package com.jetbrains.gateway.ssh;

public interface SshCallback {
    void setDelegate(SshCallback delegate);

    int[] getPorts();

    long computeBackoff(long timeout);

    void setTimeout(long milliseconds);

    boolean isCompatible(SshCallback other);
}
