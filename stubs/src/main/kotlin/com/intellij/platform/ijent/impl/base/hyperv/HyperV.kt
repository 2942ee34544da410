// Stand-in for IJent's Hyper-V socket transport to agents in WSL 2 virtual machines (Windows only): this machine has
// no Hyper-V, so it is never available and no socket can be opened.
@file:JvmName("HyperV")
package com.intellij.platform.ijent.impl.base.hyperv

import io.grpc.netty.shaded.io.netty.channel.Channel
import io.grpc.netty.shaded.io.netty.channel.ChannelFactory
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.net.SocketAddress
import java.nio.ByteBuffer

val IS_HYPER_V_AVAILABLE: Lazy<Boolean> = lazy { false }

/** A connected Hyper-V socket. */
class HyperVSocket private constructor()

class HyperVSocketAddress : SocketAddress()

fun connectToHyperVSocket(scope: CoroutineScope, vmId: String, port: UInt): HyperVSocket =
  throw IOException("No Hyper-V socket to $vmId:$port: Hyper-V is not available here")

fun HyperVSocket.readToBufCompletely(buf: ByteBuffer): Unit = throw IOException("Hyper-V is not available here")

fun HyperVSocket.writeToBufCompletely(buf: ByteBuffer): Unit = throw IOException("Hyper-V is not available here")

class HyperVChannelFactory(private val scope: CoroutineScope, private val socket: HyperVSocket) : ChannelFactory<Channel> {
  override fun newChannel(): Channel = throw IOException("Hyper-V is not available here")
}
