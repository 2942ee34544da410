// Stand-in for IJent's Netty channel over an agent process's stdin/stdout. Not part of the stand-in: agents here are
// reached over TCP (IjentConnectionStrategy.Tcp); a channel over the process streams cannot be made.
package com.intellij.platform.ijent.impl.base.iostream

import io.grpc.netty.shaded.io.netty.channel.Channel
import io.grpc.netty.shaded.io.netty.channel.ChannelFactory
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.io.OutputStream

class IOStreamChannelFactory(
  private val scope: CoroutineScope,
  private val name: String,
  private val input: InputStream,
  private val output: OutputStream,
) : ChannelFactory<Channel> {
  override fun newChannel(): Channel = throw UnsupportedOperationException("IJent over the streams of process '$name' is not part of the stand-in")
}
