package com.intellij.clouds.docker.gateway.utils

/**
 * Images of the short-lived helper containers: they work on a volume (cached backends, cloned sources) on
 * the Docker host, so nothing has to pass through this machine.
 */
enum class HelperImage(val tag: String) {
  /**
   * withHelperContainer pulls the image by this tag and makes one container from it for each use.
   */
  ExecuteCommandOnVolume("devcontainers-helpers/execute-on-volume:1.0"),
  BackendDownload("devcontainers-helpers/backend-download:1.0"),
  GitClone("devcontainers-helpers/git-clone:1.0"),
  // For OpenSSH up to 8.8, whose keys the newer image's client does not accept
  GitCloneLegacy("devcontainers-helpers/git-clone-legacy:1.0"),
}
