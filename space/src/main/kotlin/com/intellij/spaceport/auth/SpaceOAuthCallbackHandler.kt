package com.intellij.spaceport.auth

import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import org.jetbrains.ide.HttpRequestHandler

/**
 * The built-in server's page that the browser is sent to after signing in to the service: hands
 * the callback to the waiting sign-in.
 */
class SpaceOAuthCallbackHandler : HttpRequestHandler() {
  /**
   * Only the path is matched. The query string, which carries the code, does not take part.
   */
  override fun isSupported(request: FullHttpRequest): Boolean =
    QueryStringDecoder(request.uri()).path() == SpaceOAuthService.CALLBACK_PATH

  override fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    val handled = SpaceportGatewayContext.workspaceComponent().spaceOAuthService()
      .handleOAuthServerCallback(urlDecoder.path(), urlDecoder.parameters())
    val text = if (handled) "You can close this page and return to the application." else "No sign-in is waiting."
    // The answer is 404 when no sign-in is waiting, for example after the page is reloaded once
    // the code was already taken.
    val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, if (handled) HttpResponseStatus.OK else HttpResponseStatus.NOT_FOUND,
                                           Unpooled.copiedBuffer(text, Charsets.UTF_8))
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=utf-8")
    // The length is counted in encoded bytes, not characters, because the body is UTF-8.
    response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes())
      .set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE)
    // The channel is closed once the response is written, matching the Connection: close header.
    context.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
    // This returns true even for the 404, because the request was answered here either way.
    return true
  }
}
