package com.jetbrains.gateway.ssh.deploy

import com.intellij.util.Futures
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticProvider
import org.jetbrains.annotations.Nls

/**
 * A deploy step failed; the message is shown to the user, with what [fixProviders] gather about the
 * failure.
 */
open class DeployException(
  @Nls message: String,
  cause: Throwable? = null,
  val fixProviders: List<DeployDiagnosticProvider> = emptyList(),
) : Exception(message, cause) {
  companion object {
    /** [newError] (the failed step) followed by the message of [e]; just the message without a step. */
    @Nls
    fun composeErrorMessages(e: Throwable, @Nls newError: String?): String {
      val message = e.message ?: e.javaClass.name
      // E.g. newError "Upload failed" and message "No space" give "Upload failed\nNo space".
      return if (newError == null) message else "$newError\n$message"
    }

    /**
     * Runs [action]; a failure in it comes out as a DeployException that also carries [fixers] (and
     * [newError] before its message). Cancellation passes unchanged.
     */
    suspend inline fun <T> decorate(fixers: List<DeployDiagnosticProvider>, @Nls newError: String?, action: suspend () -> T): T {
      try {
        return action()
      }
      catch (e: DeployException) {
        // Rewrapped, not nested: its cause is kept, or it becomes the cause, and the new fixers
        // come after its own. Without newError the message stays as it was.
        throw DeployException(if (newError == null) e.message ?: "" else composeErrorMessages(e, newError), e.cause ?: e, e.fixProviders + fixers)
      }
      catch (e: Throwable) {
        // Cancellation passes through unwrapped, so cancelling never shows up as a deploy error.
        if (Futures.isCancellation(e)) throw e
        throw DeployException(composeErrorMessages(e, newError), e, fixers)
      }
    }
  }
}
