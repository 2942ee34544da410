// Stand-in for the public plugin repository: a JDK HTTP server that answers /plugins/ with the ids of the
// plugins it serves, /plugins/<id>.properties with a plugin's name, version and tags, and /plugins/<id>.jar
// with a plugin jar it builds (META-INF/plugin.xml with the plugin's id, name and version). The launcher
// reaches it through the idea.plugins.host property; start.sh runs it as a program.
package remotedev.standin.pluginserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import remotedev.standin.serveUntilParentExits
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

class PluginServer(private val plugins: List<Plugin>) : AutoCloseable {
  /** A served plugin; [tags] as the repository lists them (e.g. "Early-bird"). */
  class Plugin(val id: String, val name: String, val version: String = "1.0", val tags: List<String> = emptyList())

  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

  val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

  /** Requests received so far (method and path). */
  val requests: MutableList<String> = CopyOnWriteArrayList()

  init {
    server.createContext("/plugins/") { exchange -> exchange.use { answer(it) } }
    server.start()
  }

  private fun answer(exchange: HttpExchange) {
    requests.add(exchange.requestMethod + " " + exchange.requestURI)
    val name = exchange.requestURI.path.removePrefix("/plugins/")
    if (name.isEmpty()) return send(exchange, 200, plugins.joinToString("\n") { it.id }.toByteArray())
    val plugin = plugins.firstOrNull { name == it.id + ".properties" || name == it.id + ".jar" } ?: return send(exchange, 404, ByteArray(0))
    if (name.endsWith(".jar")) return send(exchange, 200, jar(plugin))
    send(exchange, 200, "name=${plugin.name}\nversion=${plugin.version}\ntags=${plugin.tags.joinToString(",")}\n".toByteArray())
  }

  private fun jar(plugin: Plugin): ByteArray {
    val bytes = ByteArrayOutputStream()
    JarOutputStream(bytes).use { jar ->
      jar.putNextEntry(JarEntry("META-INF/plugin.xml"))
      jar.write("<idea-plugin>\n  <id>${plugin.id}</id>\n  <name>${plugin.name}</name>\n  <version>${plugin.version}</version>\n</idea-plugin>\n".toByteArray())
      jar.closeEntry()
    }
    return bytes.toByteArray()
  }

  private fun send(exchange: HttpExchange, code: Int, body: ByteArray) {
    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
  }

  override fun close() = server.stop(0)

  companion object {
    /** Serves the connector plugins that the welcome screen offers until the process [args] names (--parent <pid>) exits; prints its URL. */
    @JvmStatic
    fun main(args: Array<String>) = serveUntilParentExits(args, PluginServer(listOf(
      Plugin("io.gitpod.jetbrains.gateway", "Gitpod"), Plugin("com.coder.gateway", "Coder"), Plugin("io.daytona.jetbrains.gateway", "Daytona"))).baseUrl)
  }
}
