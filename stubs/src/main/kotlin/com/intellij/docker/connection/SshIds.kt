// Stand-in for the Docker plugin's SSH connection of a Docker server.
@file:JvmName("SshIds")
package com.intellij.docker.connection

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.remoteServer.configuration.RemoteServer

fun RemoteServer<DockerCloudConfiguration>.getSshId(): String? = configuration.sshId
