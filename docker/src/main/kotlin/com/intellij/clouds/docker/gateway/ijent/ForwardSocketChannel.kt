package com.intellij.clouds.docker.gateway.ijent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.withContext
import java.nio.channels.SocketChannel

/** Sends everything read from the socket into the tunnel, until the socket's end. */
internal suspend fun forwardSocketChannel(socketChannel: SocketChannel, tx: SendChannel<ByteArray>) =
  withContext(Dispatchers.IO, SocketForwardingCreateSocketAndForwardToJobClosure1x3x1(socketChannel, tx))
