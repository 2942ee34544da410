// Stand-in for the HTTP pages of the remote dev-environment service (sign-in and token endpoint, its API's pages,
// uploads and browser pages).
package stubs.space

import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Answers the plain HTTP requests: the sign-in page and form, the token endpoint, the public settings, the
 * [SpaceServiceStandIn.browserPages], and the extra [SpaceServiceStandIn.httpRoutes] and (POST only)
 * [SpaceServiceStandIn.httpUploads] of the service (a route's [ServiceFailure] answers 400 with the
 * error JSON). Each answer closes its connection and says so, so that
 * no client sends its next request on it.
 */
internal class HttpRoutes(private val service: SpaceServiceStandIn) : SimpleChannelInboundHandler<FullHttpRequest>() {
    override fun channelRead0(ctx: ChannelHandlerContext, request: FullHttpRequest) {
        val body = request.content().toString(Charsets.UTF_8)
        val query = QueryStringDecoder(request.uri()).parameters().mapValues { it.value.first() }
        val (browserPage, pageParameters) = if (request.method() == HttpMethod.GET) route(service.browserPages, request.path()) else null to emptyMap()
        when {
            request.path() == "/oauth/auth" && request.method() == HttpMethod.GET ->
                respond(ctx, 200, "text/html", service.oauth.loginPage(query))
            request.path() == "/oauth/auth" && request.method() == HttpMethod.POST -> {
                val location = service.oauth.signIn(OAuthStandIn.parseForm(body))
                respond(ctx, 302, "text/plain", "", mapOf(HttpHeaderNames.LOCATION.toString() to location))
            }
            request.path() == "/oauth/token" && request.method() == HttpMethod.POST -> {
                val (status, json) = service.oauth.token(request.headers().get(HttpHeaderNames.AUTHORIZATION), OAuthStandIn.parseForm(body))
                // No Cache-Control: no-store header is sent with token answers, though RFC 6749
                // requires it on them.
                respond(ctx, status, "application/json", json.toString())
            }
            request.path() == "/mobile.json" && request.method() == HttpMethod.GET -> respond(ctx, 200, "application/json", buildJsonObject {
                put("serverVersion", service.serverVersion)
                putJsonObject("flags") { putJsonObject("flags") { service.apiFlags.forEach { (name, ids) -> putJsonArray(name) { ids.forEach { add(it) } } } } }
            }.toString())
            browserPage != null -> respond(ctx, 200, "text/html", browserPage(query + pageParameters))
            else -> {
                val routes = if (request.method() != HttpMethod.POST) service.httpRoutes else {
                    val bytes = ByteBufUtil.getBytes(request.content())
                    service.httpRoutes + service.httpUploads.mapValues { (_, upload) -> { query: Map<String, String> -> upload(query, bytes) } }
                }
                val (route, parameters) = route(routes, request.path())
                val principal = service.oauth.principal(request.headers().get(HttpHeaderNames.AUTHORIZATION)?.removePrefix("Bearer "))
                when {
                    route == null -> respond(ctx, 404, "text/plain", "Not found")
                    // This 401 has no WWW-Authenticate header, though RFC 6750 requires one when a
                    // bearer token is missing or not valid.
                    principal == null -> respond(ctx, 401, "text/plain", "Unauthorized")
                    else -> {
                        val (contentType, bytes) = try {
                            route(query + parameters)
                        } catch (e: ServiceFailure) {
                            respond(ctx, 400, "application/json", buildJsonObject { put("error", e.kind); put("error_description", e.message) }.toString())
                            return
                        }
                        val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes))
                        response.headers().set(HttpHeaderNames.CONTENT_TYPE, contentType).set(HttpHeaderNames.CONTENT_LENGTH, bytes.size)
                            .set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE)
                        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
                    }
                }
            }
        }
    }

    /**
     * The route of [path] among [routes]: the one of that path, or one whose `{name}` segments take the path's segments
     * there (given as parameters).
     */
    private fun <R> route(routes: Map<String, R>, path: String): Pair<R?, Map<String, String>> {
        routes[path]?.let { return it to emptyMap() }
        val segments = path.split('/')
        for ((pattern, route) in routes) {
            val patternSegments = pattern.split('/')
            if (patternSegments.size != segments.size) continue
            val parameters = patternSegments.zip(segments).filter { (p, _) -> p.startsWith("{") }.associate { (p, s) -> p.trim('{', '}') to s }
            if (patternSegments.zip(segments).all { (p, s) -> p.startsWith("{") || p == s }) return route to parameters
        }
        return null to emptyMap()
    }

    private fun respond(ctx: ChannelHandlerContext, status: Int, contentType: String, text: String, headers: Map<String, String> = emptyMap()) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(bytes))
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "$contentType; charset=UTF-8").set(HttpHeaderNames.CONTENT_LENGTH, bytes.size)
            .set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE)
        headers.forEach { (k, v) -> response.headers().set(k, v) }
        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
    }
}
