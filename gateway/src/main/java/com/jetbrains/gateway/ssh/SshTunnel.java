/*
 * Declares a tunnel contract whose implementations can delegate to, and accept, other tunnels.
 */
package com.jetbrains.gateway.ssh;

/** @noinspection unused*/
public interface SshTunnel {
    void setDelegate(SshTunnel delegate);

    int[] getPorts();

    long skipBytes(long count);

    void setTimeout(long timeout);

    boolean accepts(SshTunnel other);
}
