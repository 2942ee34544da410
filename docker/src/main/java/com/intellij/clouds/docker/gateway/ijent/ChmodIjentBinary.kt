/*
 * Makes the ijent binary at the given path read-and-execute only, for every user, by running chmod
 * through a root shell in the container.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.remote.awaitAndThrowExceptionOnError
import com.intellij.docker.agent.remote.execCommandAsRoot

internal suspend fun DockerIjentDeployingStrategy.chmodIjentBinary(ijentPath: String) {
  container.execCommandAsRoot("sh", "-c", "chmod 555 $ijentPath").awaitAndThrowExceptionOnError()
}
