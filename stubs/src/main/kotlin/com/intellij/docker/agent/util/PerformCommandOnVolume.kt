// Stand-in for the Docker plugin's command on a volume: the command runs in a helper container of the given
// image with the volume mounted at /volume (its working folder); the container is removed afterwards.
@file:JvmName("PerformCommandOnVolume")
package com.intellij.docker.agent.util

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentVolume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class VolumeCommandResult(val exitCode: Int, val stdOut: List<String>, val stdErr: List<String>)

suspend fun DockerAgent.performCommandOnVolume(imageTag: String, volume: DockerAgentVolume, command: Array<String>): VolumeCommandResult {
  val container = createContainer(pullImage(imageTag), null, listOf(DockerAgent.Mount(volume.name, "/volume", "volume")))
  try {
    return withContext(Dispatchers.IO) {
      coroutineScope {
        val process = container.startProcess(command.toList(), workDir = "/volume", asRoot = true)
        process.outputStream.close()
        val out = async { process.inputStream.bufferedReader().readLines() }
        val err = async { process.errorStream.bufferedReader().readLines() }
        val code = process.waitFor()
        VolumeCommandResult(code, out.await(), err.await())
      }
    }
  }
  finally {
    removeContainer(container)
  }
}

@JvmName("performCommandOnVolumeOf")
suspend fun performCommandOnVolume(agent: DockerAgent, imageTag: String, volume: DockerAgentVolume, command: Array<String>): VolumeCommandResult =
  agent.performCommandOnVolume(imageTag, volume, command)
