// Stand-in for the Docker plugin's engine connection settings.
package com.intellij.docker.agent

interface DockerAgentConfig {
  val apiUrl: String

  class Impl(override val apiUrl: String, val certificatesPath: String?) : DockerAgentConfig
}
