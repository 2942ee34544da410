// Stand-in for the IDE platform's built-in server: a Netty HTTP server on the loopback address (started
// on first use) that hands each request to the first registered HttpRequestHandler that supports it.
package org.jetbrains.ide

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.MultiThreadIoEventLoopGroup
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioIoHandler
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import java.net.InetAddress
import java.net.InetSocketAddress

class BuiltInServerManager private constructor() {
  private val channel: Channel by lazy { start() }

  val port: Int
    get() = (channel.localAddress() as InetSocketAddress).port

  private fun start(): Channel {
    val group = MultiThreadIoEventLoopGroup(2, NioIoHandler.newFactory())
    val bootstrap = ServerBootstrap().group(group).channel(NioServerSocketChannel::class.java)
      .childHandler(object : ChannelInitializer<SocketChannel>() {
        override fun initChannel(ch: SocketChannel) {
          ch.pipeline().addLast(HttpServerCodec(), HttpObjectAggregator(1024 * 1024), RequestDispatcher())
        }
      })
    // Port 0 takes any free port the system offers, unlike the platform's server, which tries its
    // configured default port and the ports after it.
    val result = bootstrap.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).sync().channel()
    LOG.info("Built-in server listens on ${result.localAddress()}")
    return result
  }

  private class RequestDispatcher : SimpleChannelInboundHandler<FullHttpRequest>() {
    override fun channelRead0(context: ChannelHandlerContext, request: FullHttpRequest) {
      val handler = EP_NAME.extensionList.firstOrNull { it.isSupported(request) && it.isAccessible(request) }
      if (handler == null || !handler.process(QueryStringDecoder(request.uri()), request, context)) {
        val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND)
        response.headers().set(HttpHeaderNames.CONTENT_LENGTH, 0)
        context.writeAndFlush(response)
      }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(BuiltInServerManager::class.java)
    private val EP_NAME = ExtensionPointName.create<HttpRequestHandler>("com.intellij.httpRequestHandler")
    private val ourInstance by lazy { BuiltInServerManager() }

    @JvmStatic
    fun getInstance(): BuiltInServerManager = ourInstance
  }
}
