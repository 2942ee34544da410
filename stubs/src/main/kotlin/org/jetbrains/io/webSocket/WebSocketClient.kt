// Stand-in for the IDE platform's web socket client of the built-in server: a Netty channel.
package org.jetbrains.io.webSocket

import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import org.jetbrains.io.jsonRpc.Client

class WebSocketClient(private val channel: Channel) : Client() {
  fun sendFrame(data: ByteBuf, binary: Boolean) {
    channel.writeAndFlush(if (binary) BinaryWebSocketFrame(data) else TextWebSocketFrame(data))
  }

  fun disconnect(frame: CloseWebSocketFrame) {
    channel.writeAndFlush(frame).addListener { channel.close() }
  }
}
