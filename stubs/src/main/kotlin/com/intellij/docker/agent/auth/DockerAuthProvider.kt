// Stand-in for the Docker plugin's registry credentials: the Docker config file of the user.
package com.intellij.docker.agent.auth

import com.intellij.docker.agent.cli.DockerCliFacade

interface DockerAuthProvider {
  class Default(val cliFacade: DockerCliFacade, val dockerConfigPath: String?) : DockerAuthProvider
}
