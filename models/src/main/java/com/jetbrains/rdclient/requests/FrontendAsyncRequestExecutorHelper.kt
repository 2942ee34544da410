/*
 * Applies backend RdPatch content to the frontend through the patch handler registry, decides
 * whether a speculated patch matches the backend one, and publishes request lifecycle events on
 * the application message bus. applyBackendPatch applies the changes first and then the features.
 * The change step checks the rebase session's item versions before applying and again afterwards,
 * and both steps push the updated item versions to the registry. A test-only forceRebase
 * predicate, swapped for a lifetime by withForceRebase, can make speculativelyEquals report a
 * mismatch whatever the patches contain. Each fire method publishes synchronously to
 * FrontendAsyncRequestListener.TOPIC.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.ide.requests.SpeculativelyEqualsResult
import com.jetbrains.rd.ide.requests.speculativelyEquals
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.withHandlerContext
import com.jetbrains.rdclient.patches.FrontendRdPatchHandlerRegistry
import org.jetbrains.annotations.TestOnly

internal object FrontendAsyncRequestExecutorHelper {
  /**
   * Used here only to report incorrect scoping of forceRebase in withForceRebase.
   */
  private val logger = Logger.getInstance(FrontendAsyncRequestExecutorHelper::class.java)
  
  @TestOnly
  var rebaseListener: FrontendAsyncRequestExecutor.RebaseListener? = null
  
  /**
   * The default predicate returns false, so speculativelyEquals falls through to the real
   * comparison; the private setter leaves withForceRebase as the only way to change it.
   */
  @TestOnly
  var forceRebase = fun(_: FrontendAsyncRequest, _: RdPatch?): Boolean {
    return false
  }
    private set
  
  @TestOnly
  fun withForceRebase(lifetime: Lifetime, check: (FrontendAsyncRequest, RdPatch?) -> Boolean) {
    // Captures the predicate in effect before the bracket so it can be restored when the lifetime
    // ends.
    val forceRebase = forceRebase
    // Installs check immediately and runs the restore block on termination, so nested scopes must
    // end in reverse order of opening.
    lifetime.bracketOrThrow(
      { this.forceRebase = check },
      {
        // Restore the previous check only if nobody replaced ours in the meantime
        if (this.forceRebase === check) {
          this.forceRebase = forceRebase
        }
        else {
          // If another scope replaced check and never restored it, the captured previous value is
          // stale, so after logging it falls back to the always-false default instead.
          logger.error("forceRebase" + " was changed. Incorrect scoping")
          this.forceRebase = fun(_: FrontendAsyncRequest, _: RdPatch?): Boolean {
            return false
          }
        }
      })
  }
  
  fun speculativelyEquals(
    speculatedPatch: RdPatch?,
    backendPatch: RdPatch?,
    request: FrontendAsyncRequestWithImmediateResult,
    allowEquivalentChanges: Boolean,
  ): SpeculativelyEqualsResult {
    // A true result yields Different even for identical patches, which pushes the request onto the
    // rebase path.
    if (forceRebase(request, backendPatch)) {
      return SpeculativelyEqualsResult.Different
    }
    // Called on a possibly null speculated patch; allowEquivalentChanges is forwarded unchanged.
    return speculatedPatch.speculativelyEquals(backendPatch, allowEquivalentChanges)
  }
  
  fun applyBackendChangesOnly(
    patch: RdPatch,
    virtually: Boolean,
    rebaseSession: FrontendRebaseSession,
    request: FrontendAsyncRequest?,
    session: ClientAppSession,
  ) {
    val registry = FrontendRdPatchHandlerRegistry.getInstance()
    // The virtually flag selects SoftPerform instead of Perform; applyBackendPatch always passes
    // false.
    val patchItemOperationType = if (virtually) PatchItemOperationType.SoftPerform else PatchItemOperationType.Perform
    val context = FrontendRdPatchHandlerContext(
      session, patch, request, patchItemOperationType, rebaseSession)
    // Expected versions are validated against the rebase session before any change runs; after
    // applying, the updated versions go to the registry and are then validated into the session.
    rebaseSession.validateAndUpdateVersions(patch.expectedItemVersions, context)
    withHandlerContext(context) { registry.apply(patch.changes, context) }
    registry.update(patch.updatedItemVersions, context)
    rebaseSession.validateAndUpdateVersions(patch.updatedItemVersions, context)
  }
  
  fun applyBackendFeaturesOnlyAndUpdate(
    patch: RdPatch,
    rebaseSession: FrontendRebaseSession,
    request: FrontendAsyncRequest?,
    session: ClientAppSession,
  ) {
    val registry = FrontendRdPatchHandlerRegistry.getInstance()
    val context =
      FrontendRdPatchHandlerContext(session, patch, request, PatchItemOperationType.Perform, rebaseSession)
    // Features always use Perform, and unlike the change step, nothing is validated on
    // rebaseSession here.
    withHandlerContext(context) { registry.apply(patch.features, context) }
    registry.update(patch.updatedItemVersions, context)
  }
  
  /**
   * Apply to the frontend the updates of the models and features performed by the backend.
   */
  fun applyBackendPatch(
    patch: RdPatch,
    rebaseSession: FrontendRebaseSession,
    request: FrontendAsyncRequest?,
    session: ClientAppSession,
  ) {
    // Changes go before features, and each step passes updatedItemVersions to registry.update, so
    // the registry receives them twice.
    applyBackendChangesOnly(
      patch,
      false,
      rebaseSession,
      request,
      session,
    )
    applyBackendFeaturesOnlyAndUpdate(
      patch,
      rebaseSession,
      request,
      session,
    )
  }
  
  /**
   * syncPublisher delivers to the subscribers on the calling thread before returning.
   */
  fun fireRequestSubmitted(session: ClientAppSession, request: FrontendAsyncRequest) {
    application.messageBus.syncPublisher(FrontendAsyncRequestListener.TOPIC).requestSubmitted(session, request)
  }
  
  fun fireRequestsSent(session: ClientAppSession, request: List<FrontendAsyncRequest>) {
    application.messageBus.syncPublisher(FrontendAsyncRequestListener.TOPIC).requestsSent(session, request)
  }
  
  fun fireRequestCompleted(session: ClientAppSession, request: FrontendAsyncRequest, response: RdResponse) {
    application.messageBus.syncPublisher(FrontendAsyncRequestListener.TOPIC).requestCompleted(session, request, response)
  }
  
  fun fireResponsesExecuted(session: ClientAppSession, responses: List<RdResponse>) {
    application.messageBus.syncPublisher(FrontendAsyncRequestListener.TOPIC).responsesExecuted(session, responses)
  }
  
  fun fireProblemOccurred(session: ClientAppSession, throwable: Throwable) {
    application.messageBus.syncPublisher(FrontendAsyncRequestListener.TOPIC).problemOccurred(session, throwable)
  }
  
}
