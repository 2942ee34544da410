// Stand-in for the thin client (the IDE frontend): a plain program started with the launcher's
// client-link URL (gwws://...). It opens the link's web socket to the launcher, answers with pings,
// takes the backend's join link from the launcher's UpdateLink message, connects to that (forwarded)
// port and presents the join token; the backend stand-in answers with the project it serves. The
// launcher's GatewayClose ends it. A tcp:// join link given directly is connected to at once.
@file:JvmName("ThinClientMain")
package remotedev.standin.thinclient

import com.intellij.remoteDev.thinClientLink.ClientToGtwMessage
import com.intellij.remoteDev.thinClientLink.GtwToClientMessage
import kotlinx.serialization.json.Json
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

private val json = Json { ignoreUnknownKeys = true }
private var backend: Socket? = null
private var joinedLink: String? = null

fun main(args: Array<String>) {
  val link = URI(args.single())
  println("Thin client started with ${link.scheme}://${link.host}:${link.port}")
  when (link.scheme) {
    "gwws" -> runLinked(link)
    "tcp" -> {
      joinBackend(link.toString())
      Thread.currentThread().join()
    }
    else -> {
      println("Unsupported link: $link")
      exitProcess(2)
    }
  }
}

private fun runLinked(link: URI) {
  val closed = CountDownLatch(1)
  val wsUri = URI("ws", null, link.host, link.port, link.path, link.query, null)
  val socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(wsUri, object : WebSocket.Listener {
    private val text = StringBuilder()

    override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
      text.append(data)
      if (last) {
        val message = json.decodeFromString(GtwToClientMessage.serializer(), text.toString())
        text.setLength(0)
        println("Message from launcher: $message")
        when (message) {
          is GtwToClientMessage.UpdateLink -> if (message.link != joinedLink || message.forceReconnect) joinBackend(message.link)
          GtwToClientMessage.GatewayClose -> closed.countDown()
          else -> Unit
        }
      }
      webSocket.request(1)
      return null
    }

    override fun onClose(webSocket: WebSocket, statusCode: Int, reason: String?): CompletionStage<*>? {
      println("Launcher closed the link ($statusCode $reason)")
      closed.countDown()
      return null
    }

    override fun onError(webSocket: WebSocket, error: Throwable) {
      println("Link to the launcher failed: $error")
      closed.countDown()
    }
  }).get(30, TimeUnit.SECONDS)

  fun send(message: ClientToGtwMessage): CompletableFuture<WebSocket> =
    socket.sendText(json.encodeToString(ClientToGtwMessage.serializer(), message), true)

  send(ClientToGtwMessage.ClientCapabilities(false)).get()
  val pings = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }
  pings.scheduleWithFixedDelay({ runCatching { send(ClientToGtwMessage.Ping).get() } }, 0, 2, TimeUnit.SECONDS)
  closed.await()
  println("Closing")
  backend?.close()
  exitProcess(0)
}

/** Connects to the backend's port of [joinLink] and presents its join token. */
private fun joinBackend(joinLink: String) {
  val uri = URI(joinLink)
  val fragment = (uri.rawFragment ?: "").split('&').associate {
    it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
  }
  backend?.close()
  val socket = Socket(uri.host, uri.port)
  val out = PrintWriter(socket.getOutputStream(), true)
  val input = BufferedReader(InputStreamReader(socket.getInputStream()))
  out.println("JOIN " + (fragment["jt"] ?: ""))
  val answer = input.readLine()
  if (answer == null || !answer.startsWith("WELCOME ")) {
    println("Backend refused the join link: $answer")
    socket.close()
    return
  }
  backend = socket
  joinedLink = joinLink
  println("Connected to project ${answer.removePrefix("WELCOME ")} through ${uri.host}:${uri.port}")
}
