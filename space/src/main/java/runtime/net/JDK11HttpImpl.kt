/*
 * Sends HTTP requests and opens web sockets through the JDK's java.net.http client, exposing
 * requests as suspend functions that return XHResponse. All requests share one lazily built
 * HttpClient. Each request method builds an HttpRequest with the per-request timeout, sends it
 * asynchronously, awaits it and reads the body as a String. Form and JSON posts first merge in
 * default headers, then go through doPost. Every send is wrapped by jdkClientRequest, which maps
 * the response and rethrows any failure as XHRException.
 */
package runtime.net

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpRequest.BodyPublisher
import java.net.http.HttpRequest.BodyPublishers
import java.net.http.HttpResponse
import java.net.http.HttpResponse.BodyHandlers
import java.time.Duration
import kotlinx.coroutines.future.await
import runtime.json.JsonObject
import runtime.json.text

/**
 * An JDK 11 implementation of [Http].
 */
object JDK11HttpImpl : Http {

    private const val connectTimeout = 30L
    private const val requestTimeout = 30L

    /**
     * Built on the first request and then reused by every call. The 30-second connect timeout
     * covers connection setup only; each request separately gets requestTimeout as its overall
     * limit.
     */
    internal val httpClient: HttpClient by lazy {
        HttpClient
            .newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .followRedirects(HttpClient.Redirect.NORMAL)
            .connectTimeout(Duration.ofSeconds(connectTimeout))
            .build()
    }

    /**
     * Create a web socket.
     * @param listener callback instance that will receive events.
     * @return a WebSocket.
     */
    override fun createWebSocket(
            url: String,
            listener: WebSocketListener,
            headers: List<Pair<String, String>>): WebSocket {
        // Web sockets use their own 10-second timeout instead of connectTimeout.
        val timeout = Duration.ofSeconds(10)
        return JDK11WebSocket.create(url, listener, timeout, headers)
    }

    override suspend fun doFormPost(
            url: String,
            formParameters: Map<String, String>,
            headers: Map<String, String>): XHResponse {
        // Caller headers are added on the right, so a Content-Type key in headers replaces this
        // default.
        val theHeaders = mapOf("Content-Type" to "application/x-www-form-urlencoded; charset=UTF-8") + headers
        val requestPublisher = encodeFormData(formParameters)
        return doPost(url, theHeaders, requestPublisher)
    }

    override suspend fun call(method: String, url: String): XHResponse = jdkClientRequest {
        httpClient.sendAsync(
                HttpRequest
                        .newBuilder()
                        .uri(URI.create(url))
                        .timeout(Duration.ofSeconds(requestTimeout))
                        .method(method, BodyPublishers.noBody())
                        .build(),
                BodyHandlers.ofString())
                .await()
    }

    override suspend fun get(url: String): XHResponse = jdkClientRequest {
        httpClient.sendAsync(
                HttpRequest
                        .newBuilder()
                        .uri(URI.create(url))
                        .timeout(Duration.ofSeconds(requestTimeout))
                        .GET()
                        .build(),
                BodyHandlers.ofString())
                .await()
    }

    /**
     * Keys in additionalHeaders replace the Accept or Content-Type defaults, because the
     * right-hand map wins on duplicate keys.
     */
    override suspend fun post(
            url: String,
            payload: JsonObject,
            additionalHeaders: Map<String, String>) = doPost(url,
            mapOf("Accept" to "application/json",
                    "Content-Type" to "application/json") + additionalHeaders,
            BodyPublishers.ofString(payload.text()))

    private suspend fun doPost(
            url: String,
            headers: Map<String, String>,
            body: BodyPublisher): XHResponse = jdkClientRequest {
        httpClient.sendAsync(
                HttpRequest
                        .newBuilder()
                        .uri(URI.create(url))
                        .timeout(Duration.ofSeconds(requestTimeout))
                        .POST(body)
                        .apply { headers.forEach { (name, value) -> this.header(name, value) } }
                        .build(),
                BodyHandlers.ofString())
                .await()
    }

    /**
     * The status text is just the numeric code, so a 404 response yields "404" for both. Any
     * Exception thrown while building or sending, such as a malformed URI or a timeout, is
     * rethrown as XHRException with the original as cause.
     */
    private suspend fun jdkClientRequest(body: suspend () -> HttpResponse<String>): XHResponse = try {
        val response = body()
        XHResponse(response.statusCode(), response.statusCode().toString(), response.body())
    } catch (ex: Exception) {
        throw XHRException(ex.localizedMessage, ex)
    }

    private fun encodeFormData(data: Map<String, String>): BodyPublisher =
        BodyPublishers.ofString(formDataString(data))


    /**
     * Joins the encoded pairs as key=value, putting "&" before a pair only once the builder
     * already has content. For example, {a=1, b=2} yields "a=1&b=2", and an empty map yields an
     * empty body.
     */
    private fun formDataString(data: Map<String, String>) = StringBuilder().also { builder ->
        data.forEach { (key, value) ->
            if (builder.isNotEmpty()) {
                builder.append("&")
            }
            when (value) {
                null -> builder.append(doURLEncode(key, true))
                else -> {
                    builder.append(doURLEncode(key, true))
                    builder.append("=")
                    builder.append(doURLEncode(value, true))
                }
            }
        }
    }.toString()
}
