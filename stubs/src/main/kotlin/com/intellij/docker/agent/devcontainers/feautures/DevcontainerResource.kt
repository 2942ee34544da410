// Stand-in for the Docker plugin's reference to a feature or template of a registry (<registry>/<path>/<name>[:tag]).
package com.intellij.docker.agent.devcontainers.feautures

class DevcontainerResource private constructor(val id: String) {
  /** A feature as devcontainer.json names it. */
  data class Ref(val id: String)

  val name: String get() = id.substringAfterLast('/').substringBefore(':')

  companion object {
    @JvmStatic
    fun fromId(id: String): DevcontainerResource = DevcontainerResource(id)
  }
}
