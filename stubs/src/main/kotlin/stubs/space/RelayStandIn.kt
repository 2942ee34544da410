// Stand-in for the relay of the remote dev-environment service: it carries the bytes of a thin client's
// connection (binary websocket frames from the launcher) to the IDE backend of a dev environment and back.
package stubs.space

import io.netty.bootstrap.Bootstrap
import io.netty.bootstrap.ServerBootstrap
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelInitializer
import io.netty.channel.EventLoopGroup
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import io.netty.util.AttributeKey
import java.net.InetSocketAddress

/**
 * The relay on 127.0.0.1: a launcher connects its websocket to `/relay/<environment>/<user>` with the
 * environment's relay token as its Authorization header; the relay then opens a TCP connection to the
 * environment's backend ([backendOf]) and passes the bytes both ways until either side closes.
 */
class RelayStandIn(
    private val group: EventLoopGroup,
    private val backendOf: (environmentId: String, authorization: String?) -> InetSocketAddress?
) : AutoCloseable {
    private lateinit var channel: Channel

    val url: String get() = "ws://127.0.0.1:${(channel.localAddress() as InetSocketAddress).port}$PATH"

    fun start(): RelayStandIn {
        channel = ServerBootstrap().group(group).channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline()
                        .addLast(HttpServerCodec())
                        .addLast(HttpObjectAggregator(1 shl 16))
                        .addLast(BackendChooser())
                        .addLast(WebSocketServerProtocolHandler(PATH, null, false, 1 shl 20, false, true))
                        .addLast(Forwarder())
                }
            })
            .bind("127.0.0.1", 0).sync().channel()
        return this
    }

    /**
     * Admits a handshake whose token opens an environment's backend, and remembers the backend.
     */
    private inner class BackendChooser : ChannelInboundHandlerAdapter() {
        override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
            if (msg is FullHttpRequest) {
                val environment = msg.path().removePrefix("$PATH/").substringBefore('/')
                val backend = backendOf(environment, msg.headers().get(HttpHeaderNames.AUTHORIZATION))
                if (backend == null) return ctx.refuseHandshake(msg, HttpResponseStatus.FORBIDDEN)
                ctx.channel().attr(BACKEND).set(backend)
            }
            ctx.fireChannelRead(msg)
        }
    }

    /**
     * After the handshake: connects to the backend and passes the frames' bytes on; reads from the
     * launcher wait until the backend is connected.
     */
    private inner class Forwarder : SimpleChannelInboundHandler<BinaryWebSocketFrame>() {
        private var backend: Channel? = null
        private val pending = mutableListOf<ByteBuf>()

        override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
            if (evt !is WebSocketServerProtocolHandler.HandshakeComplete) return super.userEventTriggered(ctx, evt)
            val launcher = ctx.channel()
            launcher.config().isAutoRead = false
            Bootstrap().group(launcher.eventLoop()).channel(NioSocketChannel::class.java)
                .handler(object : SimpleChannelInboundHandler<ByteBuf>() {
                    override fun channelRead0(backendCtx: ChannelHandlerContext, data: ByteBuf) {
                        launcher.writeAndFlush(BinaryWebSocketFrame(data.retain()))
                    }

                    override fun channelInactive(backendCtx: ChannelHandlerContext) {
                        launcher.close()
                    }
                })
                .connect(launcher.attr(BACKEND).get())
                .addListener(ChannelFutureListener { connected ->
                    if (!connected.isSuccess) {
                        launcher.close()
                        return@ChannelFutureListener
                    }
                    backend = connected.channel()
                    pending.forEach { connected.channel().write(it) }
                    pending.clear()
                    connected.channel().flush()
                    launcher.closeFuture().addListener { connected.channel().close() }
                    launcher.config().isAutoRead = true
                })
        }

        override fun channelRead0(ctx: ChannelHandlerContext, frame: BinaryWebSocketFrame) {
            val data = frame.content().retain()
            backend?.writeAndFlush(data) ?: pending.add(data)
        }
    }

    override fun close() {
        if (::channel.isInitialized) channel.close().sync()
    }

    companion object {
        const val PATH = "/relay"
        private val BACKEND = AttributeKey.valueOf<InetSocketAddress>("relay.backend")
    }
}
