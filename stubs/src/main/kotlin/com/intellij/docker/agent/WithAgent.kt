// Stand-in for the Docker plugin's scoped use of an agent: the agent is disconnected after the block.
@file:JvmName("WithAgent")
package com.intellij.docker.agent

suspend fun <T> DockerAgent.withAgent(block: suspend DockerAgent.() -> T): T =
  try {
    block()
  }
  finally {
    disconnect()
  }

@JvmName("withAgentOf")
suspend fun <T> withAgent(agent: DockerAgent, block: suspend DockerAgent.() -> T): T = agent.withAgent(block)
