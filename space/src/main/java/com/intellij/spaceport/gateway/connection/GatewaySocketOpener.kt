/*
 * Binds a loopback server socket on the first port in a fixed range that this process does not
 * already hold, and tracks the held ports. occupyPort runs on Dispatchers.IO under the given
 * lifetime and tries each free port until a bind succeeds, skipping any that throw. The lifetime's
 * termination closes the socket and frees its port number.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.async
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import kotlinx.coroutines.Dispatchers
import libraries.priratia.KLoggers

object GatewaySocketOpener {

    /**
     * 10000 through 10015 inclusive, sixteen ports.
     */
    private val defaultPorts = (10000..10015).toSet()
    private val occupiedPorts = ConcurrentCollectionFactory.createConcurrentSet<Int>()

    ////////////////////////////////////
    // Open
    ////////////////////////////////////

    suspend fun occupyPort(
        lifetime: LifetimeDefinition
    ): GatewaySocketChannel {
        return lifetime.async(Dispatchers.IO) {
            // The difference keeps the range's order, so with 10000 and 10001 held, 10002 is tried
            // first.
            val availablePorts = defaultPorts - occupiedPorts
            for (portNumber in availablePorts) {
                try {
                    val channel = openRawSocket(lifetime, portNumber)
                    // A port is recorded only after its bind succeeds, so a failed port stays
                    // eligible on later calls.
                    occupiedPorts.add(portNumber)
                    return@async GatewaySocketChannel(lifetime, portNumber, channel)
                } catch (e: Throwable) {
                    // Do nothing, try the next port
                }
            }

            // Reached when every remaining port failed to bind or none remained.
            error("All ports in ${availablePorts} are occupied")
        }.await()
    }

    private fun openRawSocket(lifetime: LifetimeDefinition, port: Int): ServerSocketChannel {
        val socketChannel = ServerSocketChannel.open().bind(InetSocketAddress("127.0.0.1", port))
        lifetime.onTermination {
            KLoggers.logger(GatewaySocketOpener::class).info { "Shutdown CodeCanvas GW socket channel port=$port" }
            try {
                socketChannel.close()
                // If close throws, this line is skipped, so the port stays marked occupied and the
                // error is logged.
                occupiedPorts.remove(port)
            } catch (e: Throwable) {
                KLoggers.logger(GatewaySocketOpener::class).error(e) { "Shutdown CodeCanvas GW socket channel port=$port FAILED" }
            }
        }
        return socketChannel
    }
}
