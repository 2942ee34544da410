// Stand-in for the Docker plugin's helpers around the engine client: commands run off the UI thread,
// volumes looked up by name.
@file:JvmName("DockerCmds")
package com.intellij.docker.agent.util

import com.github.dockerjava.api.command.SyncDockerCmd
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentVolume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> SyncDockerCmd<T>.execOnIO(): T = withContext(Dispatchers.IO) { exec() }

fun DockerAgent.findVolumeByName(name: String): DockerAgentVolume? = findVolume(name)
