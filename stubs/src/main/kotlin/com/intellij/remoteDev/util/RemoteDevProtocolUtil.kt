// Stand-in for the remote-development platform's link parameters: `k=v&k2=v2` with URL-encoded keys and
// values, the part after `jetbrains-gateway://connect#`.
package com.intellij.remoteDev.util

import java.net.URLDecoder
import java.net.URLEncoder

object RemoteDevProtocolUtil {
  fun parseParamsString(params: String): Map<String, String> =
    params.split('&').filter { it.isNotEmpty() }.associate { pair ->
      decode(pair.substringBefore('=')) to decode(pair.substringAfter('=', ""))
    }

  fun createGatewayUrl(parameters: Map<String, String>): String =
    "jetbrains-gateway://connect#" + parameters.entries.joinToString("&") { (k, v) -> encode(k) + "=" + encode(v) }

  private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
  private fun encode(s: String) = URLEncoder.encode(s, Charsets.UTF_8)
}
