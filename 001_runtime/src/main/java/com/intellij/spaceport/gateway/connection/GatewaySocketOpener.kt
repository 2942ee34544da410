package com.intellij.spaceport.gateway.connection

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.async
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import kotlinx.coroutines.Dispatchers
import libraries.priratia.logger

object GatewaySocketOpener {
    /**
     *  this is our zone of influence.
     */
    private val defaultPorts = (10000..10015).toSet()

    /**
     * Shared by all callers; written from occupyPort and from termination callbacks, hence a
     * concurrent set.
     */
    private val occupiedPorts = ConcurrentCollectionFactory.createConcurrentSet<Int>()
    suspend fun occupyPort(lifetime: Lifetime): GatewaySocketChannel {
        return lifetime.async(Dispatchers.IO) {
            // Computed once per call: with 10000 and 10001 claimed, the loop starts at 10002.
            val freePorts = defaultPorts - occupiedPorts
            for (port in freePorts) {
                // A failed bind, such as a port held by another process, is swallowed so the loop
                // tries the next port.
                runCatching {
                    val serverSocket = openRawSocket(lifetime, port)
                    occupiedPorts.add(port)
                    return@async GatewaySocketChannel(port, serverSocket)
                }
            }
            error("All ports in $freePorts are occupied")
        }.await()
    }

    private fun openRawSocket(lifetime: Lifetime, port: Int): ServerSocketChannel {
        val socket =
            ServerSocketChannel.open().bind(InetSocketAddress( "127.0.0.1", port))

        lifetime.onTermination {
            logger.info { "Shutdown CodeCanvas GW socket channel port=$port" }
            runCatching {
                socket.close()
                // Skipped if close throws, so that port stays claimed.
                occupiedPorts.remove(port)
            }.onFailure {
                logger.error(it) {
                    "Shutdown CodeCanvas GW socket channel port=$port FAILED"
                }
            }
        }

        return socket
    }
}
