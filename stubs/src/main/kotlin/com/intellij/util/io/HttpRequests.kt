// Stand-in for the IDE platform's HttpRequests: plain requests over the JDK's HttpURLConnection.
package com.intellij.util.io

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI

object HttpRequests {
  open class HttpStatusException(message: String, val statusCode: Int, val url: String) : IOException(message)

  class RequestBuilder internal constructor(private val url: String) {
    fun readString(): String {
      val connection = URI(url).toURL().openConnection()
      if (connection is HttpURLConnection) {
        val code = connection.responseCode
        if (code >= 400) throw HttpStatusException("Request failed with status code $code", code, url)
      }
      return connection.getInputStream().use { String(it.readAllBytes(), Charsets.UTF_8) }
    }
  }

  @JvmStatic
  fun request(url: String): RequestBuilder = RequestBuilder(url)
}
