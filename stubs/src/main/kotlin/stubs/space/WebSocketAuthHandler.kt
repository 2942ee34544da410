// Stand-in for the token check of the remote dev-environment service's client websocket.
package stubs.space

import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder

/**
 * Lets a websocket handshake through only with a valid access token (in the "token" parameter or
 * the "mc-auth" cookie); otherwise answers 401.
 */
internal class WebSocketAuthHandler(private val service: SpaceServiceStandIn) : ChannelInboundHandlerAdapter() {
    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg is FullHttpRequest && msg.path() == SpaceServiceStandIn.WEBSOCKET_PATH) {
            val query = QueryStringDecoder(msg.uri()).parameters()
            val token = query["token"]?.firstOrNull()
                ?: msg.headers().get(HttpHeaderNames.COOKIE)?.split(';')?.map { it.trim() }
                    ?.firstOrNull { it.startsWith("mc-auth=") }?.removePrefix("mc-auth=")?.let { java.net.URLDecoder.decode(it, Charsets.UTF_8) }
            val principal = service.oauth.principal(token)
            if (principal == null) return ctx.refuseHandshake(msg, HttpResponseStatus.UNAUTHORIZED)
            ClientSocket.of(service, ctx.channel()).principal = principal
        }
        ctx.fireChannelRead(msg)
    }
}

/**
 * Answers a websocket handshake [request] with [status] and closes the connection.
 */
internal fun ChannelHandlerContext.refuseHandshake(request: FullHttpRequest, status: HttpResponseStatus) {
    request.release()
    val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.EMPTY_BUFFER)
    response.headers().set(HttpHeaderNames.CONTENT_LENGTH, 0).set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE)
    writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
}
