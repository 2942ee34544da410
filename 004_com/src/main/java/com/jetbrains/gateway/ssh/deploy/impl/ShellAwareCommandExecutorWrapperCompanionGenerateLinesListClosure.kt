/*
 * Invoked as a no-argument callback, it launches a background coroutine on the reader lifetime
 * that polls the reader job once per second and then terminates that lifetime whether or not the
 * job has finished.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class ShellAwareCommandExecutorWrapperCompanionGenerateLinesListClosure(
  private val readerLifetime: LifetimeDefinition,
  private val readerJob: Job,
  private val debugString: String,
) : () -> Unit {
  override fun invoke() {
    startTermination()
  }

  private fun startTermination() {
    // Gives the reader job up to 10 seconds to finish before its lifetime is terminated
    readerLifetime.launchNonUrgentBackground {
      var secondsLeftToFinish = 10
      // A job that finishes after 2.5 seconds ends the loop after three delays, with
      // secondsLeftToFinish at 7.
      while (secondsLeftToFinish > 0 && !readerJob.isCompleted) {
        delay(1000)
        secondsLeftToFinish -= 1
      }
      if (!readerJob.isCompleted) {
        ShellAwareCommandExecutorWrapper.logger.warn("Job for $debugString is still running 10 seconds after outer lifetime termination; terminating anyway")
      }
      readerLifetime.terminate()
    }
  }
}
