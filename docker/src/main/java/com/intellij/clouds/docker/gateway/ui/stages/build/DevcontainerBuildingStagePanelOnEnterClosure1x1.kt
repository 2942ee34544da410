package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.docker.agent.DockerAgent

/**
 * Disconnects the given agent when invoked.
 */
internal class DevcontainerBuildingStagePanelOnEnterClosure1x1(val agent: DockerAgent) : () -> Unit {
  /**
   * Invoked to drop the agent connection, for example when the build is stopped or fails.
   */
  override fun invoke() {
    agent.disconnect()
  }
}
