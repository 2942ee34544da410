package com.intellij.clouds.docker.gateway.ijent

import kotlinx.coroutines.Job

// Stops showing the output once git has exited
internal class IjentGitDoGitCloneWithAuthClosure2x2(private val transferringJob: Job) : (Throwable?) -> Unit {
  /**
   * Any cause, including null for a normal exit, stops the error-output transfer in the same way.
   */
  override fun invoke(cause: Throwable?) {
    transferringJob.cancel()
  }
}
