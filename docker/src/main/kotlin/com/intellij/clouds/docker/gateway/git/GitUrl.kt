package com.intellij.clouds.docker.gateway.git

/**
 * An HTTP(S) git URL split into its parts, e.g. https://user@host:8443/org/repo.git.
 */
data class GitUrl(val scheme: String, val username: String?, val host: String, val port: Int?, val path: String) {
  override fun toString(): String = buildString {
    append(scheme).append("://")
    username?.let { append(it).append('@') }
    append(host)
    port?.let { append(':').append(it) }
    append(path)
  }

  companion object {
    private val regex = Regex("^([a-zA-Z][a-zA-Z0-9+.-]*)://(?:([^@/]*)@)?([^:/]+)(?::(\\d+))?(/.*)?$")

    fun from(url: String): GitUrl {
      val match = regex.matchEntire(url.trim()) ?: throw IllegalArgumentException("Not a git URL: $url")
      val (scheme, user, host, port, path) = match.destructured
      return GitUrl(scheme, user.ifEmpty { null }, host, port.toIntOrNull(), path)
    }
  }
}
