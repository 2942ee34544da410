// Stand-in for the IDE platform's Url and Urls: an encoded URL (java.net.URI).
package com.intellij.util

import java.net.URI

interface Url {
  fun toExternalForm(): String
}

object Urls {
  @JvmStatic
  fun newFromEncoded(url: String): Url = object : Url {
    private val uri = URI.create(url)
    override fun toExternalForm(): String = uri.toString()
    override fun toString(): String = toExternalForm()
  }
}
