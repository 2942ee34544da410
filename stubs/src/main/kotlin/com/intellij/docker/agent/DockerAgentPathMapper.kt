// Stand-in for the Docker plugin's mapping of host paths to paths that the engine sees.
package com.intellij.docker.agent

interface DockerAgentPathMapper {
  fun mapPath(path: String): String
}
