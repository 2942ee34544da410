/*
 * Maps paths as an identity: every path is returned unchanged.
 */
package com.intellij.clouds.docker.devcontainers.cli.agent

import com.intellij.docker.agent.DockerAgentPathMapper

object DockerAgentIdentityPathMapper : DockerAgentPathMapper {
  override fun mapPath(path: String): String {
    return path
  }
}
