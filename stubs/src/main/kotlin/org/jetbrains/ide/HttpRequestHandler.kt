// Stand-in for the IDE platform's handler of requests to the built-in server (extension point
// com.intellij.httpRequestHandler).
package org.jetbrains.ide

import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.QueryStringDecoder

abstract class HttpRequestHandler {
  open fun isSupported(request: FullHttpRequest): Boolean = true

  open fun isAccessible(request: HttpRequest): Boolean = true

  /** Answers the request; false when this handler did not take it. */
  abstract fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean
}
