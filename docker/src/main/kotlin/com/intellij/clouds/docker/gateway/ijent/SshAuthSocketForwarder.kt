package com.intellij.clouds.docker.gateway.ijent

import com.intellij.openapi.diagnostic.logger

/** Forwarding of this machine's SSH agent into a container. */
internal object SshAuthSocketForwarder {
  /**
   * One logging category for everything about the agent forwarding.
   */
  val logger = logger<SshAuthSocketForwarder>()
}
