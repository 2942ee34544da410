/*
 * Contract for SSH channel handlers, which can be paired with and checked against other handlers.
 */
package com.jetbrains.gateway.ssh;

public interface SshChannelHandler {

    void bindPeer(SshChannelHandler peer);

    int[] getPorts();

    long reserveBytes(long amount);

    void setTimeout(long millis);

    boolean isCompatibleWith(SshChannelHandler incomingConnector);
}
