// Stand-in for the engine client (docker-java's DockerClient) of the Docker plugin's agent: the volume
// commands that the code sends, done by the stand-in engine (DockerAgent); other commands are refused.
package com.intellij.docker.agent

import com.github.dockerjava.api.DockerClient
import com.github.dockerjava.api.command.CreateVolumeCmd
import com.github.dockerjava.api.command.CreateVolumeResponse
import com.github.dockerjava.api.command.RemoveVolumeCmd
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Proxy

internal fun dockerClientOf(agent: DockerAgent): DockerClient = proxy(DockerClient::class.java) { name, args ->
  when (name) {
    "createVolumeCmd" -> createVolumeCmd(agent, args?.firstOrNull() as String?)
    "removeVolumeCmd" -> removeVolumeCmd(agent, args!![0] as String)
    else -> throw UnsupportedOperationException("The stand-in engine has no $name")
  }
}

private fun createVolumeCmd(agent: DockerAgent, initialName: String?): CreateVolumeCmd {
  var volumeName = initialName
  lateinit var cmd: CreateVolumeCmd
  cmd = proxy(CreateVolumeCmd::class.java) { name, args ->
    when (name) {
      "withName" -> { volumeName = args!![0] as String; cmd }
      "getName" -> volumeName
      "exec" -> {
        // An unnamed volume gets 32 hex digits, where a Docker engine makes 64.
        val volume = runBlocking { agent.createVolume(volumeName ?: java.util.UUID.randomUUID().toString().replace("-", "")) }
        CreateVolumeResponse().also { response ->
          CreateVolumeResponse::class.java.getDeclaredField("name").apply { isAccessible = true }.set(response, volume.name)
          CreateVolumeResponse::class.java.getDeclaredField("mountpoint").apply { isAccessible = true }.set(response, volume.dataDir.toString())
        }
      }
      "close" -> null
      else -> throw UnsupportedOperationException("The stand-in engine's volume command has no $name")
    }
  }
  return cmd
}

/**
 * Removing a missing volume is no error here, where docker-java throws NotFoundException.
 */
private fun removeVolumeCmd(agent: DockerAgent, volumeName: String): RemoveVolumeCmd = proxy(RemoveVolumeCmd::class.java) { name, _ ->
  when (name) {
    "getName" -> volumeName
    "exec" -> { runBlocking { agent.removeVolume(volumeName) }; null }
    "close" -> null
    else -> throw UnsupportedOperationException("The stand-in engine's volume command has no $name")
  }
}

@Suppress("UNCHECKED_CAST")
private fun <T> proxy(type: Class<T>, handler: (String, Array<Any?>?) -> Any?): T =
  Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
    when (method.name) {
      "toString" -> "StandIn(${type.simpleName})"
      "hashCode" -> System.identityHashCode(self)
      "equals" -> self === args?.get(0)
      else -> handler(method.name, args)
    }
  } as T
