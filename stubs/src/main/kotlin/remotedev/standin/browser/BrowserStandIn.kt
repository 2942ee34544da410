// Stand-in for the user's web browser, which the launcher reaches through xdg-open (start.sh names it in BROWSER): a
// window that shows a page's HTML, follows its links and sends its forms; tests sign in with it without a window.
package remotedev.standin.browser

import java.awt.BorderLayout
import java.io.StringReader
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JEditorPane
import javax.swing.JFrame
import javax.swing.JScrollPane
import javax.swing.JTextField
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import javax.swing.event.HyperlinkEvent
import javax.swing.text.html.FormSubmitEvent
import javax.swing.text.html.HTMLDocument
import javax.swing.text.html.HTMLEditorKit
import kotlin.concurrent.thread
import kotlin.io.path.isDirectory
import kotlin.io.path.name

object BrowserStandIn {
    /**
     * No cookie handler is set, so cookies are never kept between requests, unlike a browser.
     */
    private val http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build()

    /**
     * A page as loaded: its address after the redirects, whether it is HTML, and its text.
     */
    class Page(val uri: URI, val html: Boolean, val text: String)

    private fun send(uri: URI, form: String?): HttpResponse<String> {
        val request = HttpRequest.newBuilder(uri)
        if (form != null) request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form))
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    /**
     * Loads [uri] (posting the url-encoded [form], if given), following the redirects as GETs; a local folder is a list
     * of its files.
     */
    fun load(uri: URI, form: String? = null): Page {
        var target = uri
        var body = form
        repeat(10) {
            if (target.scheme == "file") return folderPage(Path.of(target))
            val response = send(target, body)
            val location = response.headers().firstValue("Location").orElse(null)
            if (response.statusCode() / 100 != 3 || location == null) {
                return Page(target, response.headers().firstValue("Content-Type").orElse("").startsWith("text/html"), response.body())
            }
            target = target.resolve(location)
            // Every redirect drops the form and goes on as a GET, even after 307 and 308, which a
            // browser repeats as a POST.
            body = null
        }
        error("Too many redirects from $uri")
    }

    private fun folderPage(path: Path): Page {
        if (!path.isDirectory()) return Page(path.toUri(), false, "${path.name}: ${Files.size(path)} bytes")
        val files = Files.list(path).use { list -> list.sorted().toList() }
        return Page(path.toUri(), true, files.joinToString("", "<html><body><h1>$path</h1><ul>", "</ul></body></html>") {
            "<li><a href=\"${it.toUri()}\">${it.name}</a> ${if (it.isDirectory()) "" else "${Files.size(it)} bytes"}</li>"
        })
    }

    /**
     * Plays the user on the service's sign-in page: opens it, posts the form with the given credentials, and gives the
     * address the service redirects to.
     */
    fun signIn(authUrl: String, username: String, password: String): String {
        val page = send(URI.create(authUrl), null).body()
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"/>").findAll(page)
            .associate { it.groupValues[1] to it.groupValues[2].replace("&quot;", "\"") } +
            mapOf("username" to username, "password" to password)
        val form = fields.entries.joinToString("&") { (k, v) -> enc(k) + "=" + enc(v) }
        return send(URI.create(authUrl).resolve("/oauth/auth"), form).headers().firstValue("Location").orElseThrow()
    }

    private fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)

    /**
     * Opens a window on the address (or local path) given.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val start = args.firstOrNull()?.let { if (it.startsWith("/")) Path.of(it).toUri() else URI.create(it) } ?: return
        SwingUtilities.invokeLater { Window(start).isVisible = true }
    }

    private class Window(start: URI) : JFrame("Browser") {
        private val address = JTextField()
        private val kit = HTMLEditorKit().apply { isAutoFormSubmission = false }
        /**
         * Swing's HTML kit runs no scripts, unlike a browser.
         */
        private val view = JEditorPane().apply { isEditable = false; editorKit = kit }

        init {
            defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
            add(address, BorderLayout.NORTH)
            add(JScrollPane(view))
            setSize(800, 500)
            setLocationByPlatform(true)
            address.addActionListener { open(URI.create(address.text)) }
            view.addHyperlinkListener { e ->
                when {
                    e is FormSubmitEvent && e.method == FormSubmitEvent.MethodType.POST -> open(e.url.toURI(), e.data)
                    e is FormSubmitEvent -> open(URI.create(e.url.toString().substringBefore('?') + "?" + e.data))
                    e.eventType == HyperlinkEvent.EventType.ACTIVATED -> open(e.url.toURI())
                }
            }
            open(start)
        }

        private fun open(uri: URI, form: String? = null) {
            address.text = uri.toString()
            thread {
                val page = runCatching { load(uri, form) }.getOrElse { Page(uri, false, "Cannot open $uri: $it") }
                SwingUtilities.invokeLater { show(page) }
            }
        }

        private fun show(page: Page) {
            address.text = page.uri.toString()
            if (!page.html) {
                view.contentType = "text/plain"
                view.text = page.text
                return
            }
            view.editorKit = kit
            val document = kit.createDefaultDocument() as HTMLDocument
            document.base = page.uri.toURL()
            kit.read(StringReader(page.text), document, 0)
            view.document = document
        }
    }
}
