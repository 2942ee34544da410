package com.intellij.clouds.docker.gateway.ijent

import com.intellij.openapi.diagnostic.logger

/** Clones of the sources through the remote agent, answering git's prompts. */
internal object GitCloneWithAuth {
  /**
   * Shared by the clone's closures; error output goes here when there is no terminal.
   */
  val logger = logger<GitCloneWithAuth>()
}
