/*
 * Defines the engine that groups model changes into accumulating sessions, and two helpers built
 * on it. sendAccumulated opens a session that sends on close and runs the block against that
 * session's change scope. recordChanges opens a non-sending session, runs the block and returns
 * the built patch instead. Both close the session token through use.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import java.lang.invoke.MethodHandles
import org.jetbrains.annotations.ApiStatus

interface PatchEngine {
  val hasActivePatch: Boolean
  val currentChangeScope: ChangeScope

  val lastNonTransparentChange: RdPatchItem?

  @ApiStatus.Internal
  fun softAssertThereIsNoActivePatch(message: String)

  /**
   * Suspends until there is no active patch.
   */
  @Deprecated("Avoid of using this method. To preserve event ordering consider migration of your feature to the request-response model.")
  suspend fun awaitNoPatches()

  @ApiStatus.Internal
  fun openAccumulatingSession(
    sendOnClose: Boolean,
    description: String,
    changeReason: ChangeReason = ChangeReason.UNKNOWN,
    changeProducer: Class<*>? = null,
    changeOriginator: ClientSession? = null,
  ): RdPatchEngine.ChangeAccumulatingSessionToken

  /**
   * Emergency method to force release all updates
   * Reaching this method should not happen in normal conditions
   */
  @ApiStatus.Internal
  fun closeCurrentSession(description: String)
}

inline fun <T> PatchEngine.sendAccumulated(
  description: String,
  changeReason: ChangeReason = ChangeReason.UNKNOWN,
  changeProducer: Class<*>? = null,
  block: ChangeScope.() -> T,
): T {
  // Passes true for sendOnClose, and no originator is passed, so changeOriginator keeps its null
  // default.
  return openAccumulatingSession(true, description, changeReason, changeProducer)
    .use {
      block(it.session.changeScope)
    }
}

@ApiStatus.Internal
inline fun PatchEngine.recordChanges(
  description: String,
  block: ChangeScope.() -> Unit,
): RdPatch {
  softAssertThereIsNoActivePatch("recordChanges must no be called under another patch, because it leads to recording and  sending the same patch multiple times")

  // This is captured before the session opens, so the finally block can tell whether any sessions
  // left open were created inside this call.
  val hadActivePatch = hasActivePatch
  try {
    return this.openAccumulatingSession(false, description).use {
      val logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
      // Exceptions from the block are logged and swallowed, so a patch is still built from the
      // changes pushed before the failure.
      runCatching { block(it.session.changeScope) }.getOrLogException(logger)
      it.session.buildPatchAndClear()
    }
  }
  finally {
    if (!hadActivePatch && this.hasActivePatch) {
      logger<PatchEngine>().error("There are unclosed accumulating sessions after recordChanges. Close them forcibly")
      // No patch was active on entry, so every session still open was opened during this call, and
      // all of them are closed here one at a time.
      while (this.hasActivePatch) {
        this.closeCurrentSession("Wrong dispose ordering: $description")
      }
    }
  }
}
