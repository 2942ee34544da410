/*
 * Hands each connection accepted on a server socket to one caller of accept. Two coroutines run on
 * the IO dispatcher for the lifetime. A watcher blocks on the server socket and queues each new
 * connection in an unbounded channel. A broker selects between that queue and a queue of accept
 * requests; each request carries its own lifetime and a deferred result. accept enqueues a request
 * and suspends until that deferred completes, and if either coroutine ends, the whole lifetime
 * terminates and both queues are cancelled.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.threading.coroutines.launch

import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select

import libraries.priratia.PriraTia

class GatewaySocketChannel(
  val lifetime: LifetimeDefinition,
  val port: Int,
  val serverSocket: ServerSocketChannel
) {
  /**
   * Sockets that are never received, such as those still queued when the channel is cancelled, are
   * closed by this handler instead of left open.
   */
  private val connectionChannel = Channel<SocketChannel>(Channel.UNLIMITED) {
    it.close()
  }.also {
    lifetime.onTermination { it.cancel() }
  }

  /**
   * An undelivered request fails its waiting accept call with CancellationException and terminates
   * that request's lifetime, so no caller stays suspended after shutdown.
   */
  private val acceptChannel = Channel<Pair<LifetimeDefinition, CompletableDeferred<Result<SocketChannel>>>>(Channel.UNLIMITED, onUndeliveredElement = { (connectionLifetime, deferredSocketChannel) ->
    deferredSocketChannel.complete(kotlin.Result.failure(CancellationException("accept request was not delivered")))
    connectionLifetime.terminate()
  }).also {
    lifetime.onTermination { it.cancel() }
  }

  init {
    // Watch socket for new connections, push them to [connectionChannel]
    lifetime.launch(Dispatchers.IO) { socketWatcher() }.invokeOnCompletion { e ->
      if (e != null && e !is CancellationException) {
        logger.info(e) { "socketWatcher - Exception while watching the socket on port $port" }
      }
      // Terminating here ties the two coroutines together: whichever stops first, for any reason,
      // takes down the other and both channels.
      lifetime.terminate()
    }

    // Assign pending connections from [connectionChannel] to accept requests in [acceptChannel]
    lifetime.launch(Dispatchers.IO) { connectionBroker() }.invokeOnCompletion { e ->
      if (e != null && e !is CancellationException) {
        logger.info(e) { "connectionBroker - Unhandled exception on port $port" }
      }
      lifetime.terminate()
    }
  }

  suspend fun accept(connectionLifetime: LifetimeDefinition): SocketChannel {
    logger.info("accept - Requesting connection on port $port")
    val socketChannelDeferrable = CompletableDeferred<Result<SocketChannel>>()
    acceptChannel.send(Pair(connectionLifetime, socketChannelDeferrable))
    // The deferred holds a Result, so a failure arrives as a value and is rethrown by getOrThrow
    // below.
    val result = socketChannelDeferrable.await()
    logger.info("accept - Connection request completed on port $port result=$result")
    return result.getOrThrow()
  }

  private suspend fun socketWatcher() {
    while (lifetime.isAlive) {
      val connection = try {
        logger.info("socketWatcher - Waiting for new connection on port $port")
        serverSocket.accept().also {
          logger.info("socketWatcher - New connection accepted on port $port")
        }
      } catch (e: ClosedChannelException) {
        logger.info(
          "socketWatcher - Server socket on port $port " +
            "closed with [${e::class.simpleName}]: ${e.message}, stopping accepting connections"
        )
        break
      } catch (e: Throwable) {
        // Any other accept error is treated as passing; the one-second pause keeps a lasting error
        // from spinning the loop.
        logger.warn(e) { "socketWatcher - Exception while accepting connection on port $port" }
        delay(1_000)
        continue
      }

      connectionChannel.send(connection)
    }
  }

  private suspend fun connectionBroker() {
    // These three references are passed to both select branches and hold the broker's state
    // between iterations: the current requester's lifetime, its unanswered deferred and a
    // connection not yet handed out.
    val currentRequesterLifetime = AtomicReference<LifetimeDefinition?>(null)
    val pendingConnectionRequest = AtomicReference<CompletableDeferred<Result<SocketChannel>>?>(null)
    val pendingConnection = AtomicReference<SocketChannel?>(null)

    try {
      while (lifetime.isAlive) {
        select<Unit> {
          acceptChannel.onReceive(
            GatewaySocketChannelConnectionBrokerClosure2x1(this@GatewaySocketChannel, pendingConnectionRequest, currentRequesterLifetime, pendingConnection)
          )

          connectionChannel.onReceive(
            GatewaySocketChannelConnectionBrokerClosure2x2(pendingConnectionRequest, this@GatewaySocketChannel, currentRequesterLifetime, pendingConnection)
          )
        }
      }
    } finally {
      // The finally block also runs on cancellation. It closes any held socket, fails the waiting
      // caller and ends that caller's lifetime.
      logger.info("connectionBroker - Completed on port $port, terminating pending requests and connections")
      pendingConnection.get()?.close()
      pendingConnectionRequest.get()?.complete(kotlin.Result.failure(CancellationException("connection broker completed")))
      currentRequesterLifetime.get()?.terminate()
    }
  }

  companion object : PriraTia()
}
