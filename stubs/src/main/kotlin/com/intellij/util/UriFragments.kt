// Stand-in for the IDE platform's URI helpers: query and fragment parameters ("a=1&b=2") of a URI.
@file:JvmName("UriFragments")
package com.intellij.util

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

private fun parseParameters(text: String?): Map<String, String> =
  if (text.isNullOrEmpty()) emptyMap()
  else text.split('&').filter { it.isNotEmpty() }.associate {
    val key = it.substringBefore('=')
    val value = if ('=' in it) it.substringAfter('=') else ""
    URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
  }

private fun joinParameters(parameters: Map<String, String>): String =
  parameters.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, Charsets.UTF_8) + "=" + URLEncoder.encode(v, Charsets.UTF_8) }

val URI.fragmentParameters: Map<String, String>
  @JvmName("fragmentParametersOf") get() = parseParameters(rawFragment)

val URI.queryParameters: Map<String, String>
  get() = parseParameters(rawQuery)

@JvmName("fragmentParametersOfReceiver")
fun URI.getFragmentParameters(): Map<String, String> = fragmentParameters

fun getFragmentParameters(uri: URI): Map<String, String> = uri.fragmentParameters

@JvmName("newURIWithFragmentParametersOfReceiver")
fun URI.newURIWithFragmentParameters(parameters: Map<String, String>): URI =
  URI(toString().substringBefore('#') + "#" + joinParameters(parameters))

fun newURIWithFragmentParameters(uri: URI, parameters: Map<String, String>): URI = uri.newURIWithFragmentParameters(parameters)

fun URI.withPath(path: String): URI = URI(scheme, userInfo, host, port, path, query, fragment)

fun URI.withQuery(query: String?): URI = URI(scheme, userInfo, host, port, path, query, fragment)

fun URI.withFragment(fragment: String?): URI = URI(scheme, userInfo, host, port, path, query, fragment)
