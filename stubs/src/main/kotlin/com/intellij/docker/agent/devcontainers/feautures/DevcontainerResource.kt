// Stand-in for the Docker plugin's reference to a feature or template of a registry (<registry>/<path>/<name>[:tag]).
package com.intellij.docker.agent.devcontainers.feautures

class DevcontainerResource private constructor(val id: String) {
  /** A feature as devcontainer.json names it; the id of what it depends on is the reference without its version. */
  data class Ref(val id: String) {
    init {
      check(id.isNotBlank() && !id.endsWith("/")) { "Not a feature reference: '$id'" }
    }

    val dependencyId: String
      get() = id.substringBeforeLast('@').let { ref -> if (ref.lastIndexOf(':') > ref.lastIndexOf('/')) ref.substringBeforeLast(':') else ref }

    override fun toString(): String = id
  }

  val name: String get() = id.substringAfterLast('/').substringBefore(':')

  companion object {
    @JvmStatic
    fun fromId(id: String): DevcontainerResource = DevcontainerResource(id)
  }
}
