// Stand-in for the IDE platform's network helpers.
package com.intellij.util.net

import java.net.InetAddress
import java.net.ServerSocket

object NetUtils {
  @JvmStatic
  fun getLocalHostString(): String = InetAddress.getLoopbackAddress().hostAddress

  /** A port of this machine that no socket listens on now. */
  @JvmStatic
  fun findAvailableSocketPort(): Int = ServerSocket(0).use { it.localPort }
}
