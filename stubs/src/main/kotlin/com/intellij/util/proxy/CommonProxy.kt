// Stand-in for the platform's proxy selector: the JDK's default proxy selector (no proxy settings of its own).
package com.intellij.util.proxy

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class CommonProxy private constructor() : ProxySelector() {
  override fun select(uri: URI): List<Proxy> = (getDefault()?.select(uri) ?: listOf(Proxy.NO_PROXY))

  override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
    getDefault()?.connectFailed(uri, sa, ioe)
  }

  companion object {
    private val instance = CommonProxy()

    @JvmStatic
    fun getInstance(): CommonProxy = instance
  }
}
