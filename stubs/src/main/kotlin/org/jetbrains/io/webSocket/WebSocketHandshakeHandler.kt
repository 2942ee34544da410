// Stand-in for the IDE platform's web socket endpoint of the built-in server: the handshake (Netty's
// web socket codec), then text frames go to the message server and a closed channel ends the client.
package org.jetbrains.io.webSocket

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory
import org.jetbrains.ide.HttpRequestHandler
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.MessageServer

abstract class WebSocketHandshakeHandler : HttpRequestHandler() {
  override fun isSupported(request: FullHttpRequest): Boolean =
    request.headers().get(HttpHeaderNames.UPGRADE)?.equals("websocket", ignoreCase = true) == true

  protected abstract fun getMessageServer(): MessageServer

  protected open fun connected(client: Client, parameters: MutableMap<String, MutableList<String>>?) {}

  open fun disconnected(client: Client) {}

  override fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    val location = "ws://" + request.headers().get(HttpHeaderNames.HOST) + urlDecoder.path()
    val handshaker = WebSocketServerHandshakerFactory(location, null, false, 1024 * 1024).newHandshaker(request)
    if (handshaker == null) {
      WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(context.channel())
      return true
    }
    val channel = context.channel()
    val client = WebSocketClient(channel)
    val messageServer = getMessageServer()
    handshaker.handshake(channel, request).addListener { future ->
      if (!future.isSuccess) return@addListener
      channel.pipeline().addLast(object : SimpleChannelInboundHandler<WebSocketFrame>() {
        override fun channelRead0(ctx: ChannelHandlerContext, frame: WebSocketFrame) {
          when (frame) {
            is TextWebSocketFrame -> messageServer.messageReceived(client, frame.text())
            is PingWebSocketFrame -> ctx.writeAndFlush(PongWebSocketFrame(frame.content().retain()))
            is CloseWebSocketFrame -> handshaker.close(ctx.channel(), frame.retain())
            else -> Unit
          }
        }

        override fun channelInactive(ctx: ChannelHandlerContext) {
          disconnected(client)
          super.channelInactive(ctx)
        }
      })
      connected(client, urlDecoder.parameters())
    }
    return true
  }
}
