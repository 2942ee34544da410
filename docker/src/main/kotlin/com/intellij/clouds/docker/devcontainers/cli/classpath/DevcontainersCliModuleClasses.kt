package com.intellij.clouds.docker.devcontainers.cli.classpath

import com.intellij.clouds.docker.devcontainers.cli.DevcontainersCli
import com.intellij.docker.agent.DockerAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

/** One class of each library the devcontainers CLI needs: its classpath is where they are loaded from. */
val devcontainersCliModuleClasses: List<Class<*>> = listOf(
  DevcontainersCli::class.java,
  DockerAgent::class.java,
  Unit::class.java,
  CoroutineScope::class.java,
  Json::class.java,
  kotlinx.serialization.KSerializer::class.java,
  com.github.dockerjava.api.DockerClient::class.java,
)
