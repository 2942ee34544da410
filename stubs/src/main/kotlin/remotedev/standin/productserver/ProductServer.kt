// Stand-in for the public product list and IDE download servers: a JDK HTTP server that answers
// /products?code=<code> with a product list (one release of each served product, build <baseline>.100 of
// this build's baseline) and serves /download/<code>-<build>.tar.gz, a backend archive it builds: the
// backend stand-in (remotedev.standin.backend.BackendMain) with its bin/remote-dev-server.sh. An archive
// named <code>-<build>-nostart.tar.gz holds a backend that fails to start.
package remotedev.standin.productserver

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.util.io.Compressor
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.GZIPOutputStream
import remotedev.standin.serveUntilParentExits

class ProductServer(private val products: Map<String, String> = mapOf("IU" to "IDE IU", "PY" to "IDE PY")) : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
  private val archives = ConcurrentHashMap<String, ByteArray>()

  val build: String = "${ApplicationInfo.getInstance().build.baselineVersion}.100"
  val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

  /** The URL pattern for the launcher's `gateway.products.json.url` setting. */
  val productsJsonUrl: String get() = "$baseUrl/products?code={code}"

  /** Requests received so far (method and path with query). */
  val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  init {
    server.createContext("/products") { exchange -> exchange.use { answerProducts(it) } }
    server.createContext("/download/") { exchange -> exchange.use { answerDownload(it) } }
    server.start()
  }

  fun downloadUrl(code: String, start: Boolean = true): String = "$baseUrl/download/$code-$build${if (start) "" else "-nostart"}.tar.gz"

  private fun answerProducts(exchange: HttpExchange) {
    requests.add(exchange.requestMethod + " " + exchange.requestURI)
    val code = exchange.requestURI.rawQuery?.split('&')?.firstOrNull { it.startsWith("code=") }?.substringAfter('=') ?: ""
    val releases = if (code in products) {
      val size = archive("$code-$build", true).size
      """[{"date":"2025-08-01","type":"release","downloads":{"linux":{"link":"${downloadUrl(code)}","size":$size},""" +
      """"linuxARM64":{"link":"${downloadUrl(code)}","size":$size}},"version":"${ApplicationInfo.getInstance().fullVersion}",""" +
      """"build":"$build"}]"""
    }
    else "[]"
    send(exchange, 200, """[{"code":"$code","name":"${products[code] ?: code}","releases":$releases}]""".toByteArray(), "application/json")
  }

  private fun answerDownload(exchange: HttpExchange) {
    requests.add(exchange.requestMethod + " " + exchange.requestURI)
    val name = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".tar.gz")
    val start = !name.endsWith("-nostart")
    val code = name.substringBefore('-')
    if (code !in products || name.removeSuffix("-nostart") != "$code-$build") {
      send(exchange, 404, "Not found".toByteArray(), "text/plain")
      return
    }
    send(exchange, 200, archive(name, start), "application/gzip")
  }

  private fun send(exchange: HttpExchange, status: Int, body: ByteArray, contentType: String) {
    exchange.responseHeaders.set("Content-Type", contentType)
    if (exchange.requestMethod == "HEAD") {
      exchange.responseHeaders.set("Content-Length", body.size.toString())
      exchange.sendResponseHeaders(status, -1)
    }
    else {
      exchange.sendResponseHeaders(status, body.size.toLong())
      exchange.responseBody.write(body)
    }
  }

  /** A backend archive: one top folder with product-info.json, build.txt, bin/ and lib/backend.jar. */
  private fun archive(name: String, start: Boolean): ByteArray = archives.getOrPut(name) {
    val code = name.substringBefore('-')
    val top = "$name/"
    val productInfo = """{"name":"${products[code]}","version":"${ApplicationInfo.getInstance().fullVersion}","versionSuffix":"",""" +
                      """"buildNumber":"$build","productCode":"$code","launch":[{"os":"Linux","arch":"${System.getProperty("os.arch")}","launcherPath":"bin/remote-dev-server.sh"}]}"""
    val bytes = ByteArrayOutputStream()
    GZIPOutputStream(bytes).use { gz ->
      val tar = TarWriter(gz)
      tar.directory(top)
      tar.file(top + "product-info.json", productInfo.toByteArray(), false)
      tar.file(top + "build.txt", "$code-$build".toByteArray(), false)
      tar.directory(top + "bin/")
      tar.file(top + "bin/remote-dev-server.sh", resource("/remotedev/standin/backend/remote-dev-server.sh"), true)
      if (!start) tar.file(top + "bin/do-not-start", "this backend archive is built not to start".toByteArray(), false)
      tar.directory(top + "lib/")
      tar.file(top + "lib/backend.jar", backendJar(), false)
      tar.finish()
    }
    bytes.toByteArray()
  }

  private fun backendJar(): ByteArray {
    val bytes = ByteArrayOutputStream()
    JarOutputStream(bytes).use { jar ->
      val dir = "remotedev/standin/backend/"
      for (entry in listOf("BackendMain.class")) {
        jar.putNextEntry(JarEntry(dir + entry))
        jar.write(resource("/$dir$entry"))
        jar.closeEntry()
      }
    }
    return bytes.toByteArray()
  }

  private fun resource(path: String): ByteArray =
    ProductServer::class.java.getResourceAsStream(path)?.use { it.readAllBytes() } ?: error("Missing resource $path")

  override fun close() {
    server.stop(0)
  }

  /** Writes a ustar archive. */
  private class TarWriter(out: OutputStream) {
    private val tar = Compressor.Tar(out)

    fun directory(name: String) = tar.addEntry(name, ByteArray(0), "755", '5')

    fun file(name: String, data: ByteArray, executable: Boolean) = tar.addEntry(name, data, if (executable) "755" else "644", '0')

    fun finish() = tar.close()
  }

  companion object {
    /** Runs the server until the process [args] names (--parent <pid>) exits; prints the list URL pattern. */
    @JvmStatic
    fun main(args: Array<String>) = serveUntilParentExits(args, ProductServer().productsJsonUrl)
  }
}
