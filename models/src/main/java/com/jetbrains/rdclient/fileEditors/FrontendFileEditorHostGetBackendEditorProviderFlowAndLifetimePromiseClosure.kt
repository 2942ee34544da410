/*
 * Waits for the backend to assign a composite id to a frontend-requested editor opening, then
 * waits for that id to be added to the backend's deferred composites map. The found model is
 * paired with a lifetime nested in the host's service lifetime. Ending that lifetime cancels the
 * given scope, and the model's terminate signal ends the lifetime, so the backend closing the
 * composite also stops the frontend work.
 */
package com.jetbrains.rdclient.fileEditors

import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.DeferredCompositeModel
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancel

internal class FrontendFileEditorHostGetBackendEditorProviderFlowAndLifetimePromiseClosure(
  private val requiredCompositeId: Deferred<RdFileEditorCompositeId?>,
  private val host: FrontendFileEditorHost,
  private val scope: CoroutineScope
) : suspend (CoroutineScope) -> FrontendFileEditorHost.PromisedCompositeModel? {
  override suspend fun invoke(coroutineScope: CoroutineScope): FrontendFileEditorHost.PromisedCompositeModel? {
    val compositeId = requiredCompositeId.await()
    // A null id logs an error and returns null, so no lifetime is created and the scope is not
    // cancelled here.
    if (compositeId == null) {
      FrontendFileEditorHost.LOG.error("Could not get compositeId for requested opening. Aborting")
      return null
    }
    FrontendFileEditorHost.LOG.trace("[host] Got compositeId=${compositeId.toDebugString()}")

    // Suspends until the map reports an Add event whose key equals compositeId; Remove events and
    // Add events for other keys are skipped.
    val event = (host.getEditorsModel().backendDeferredComposites as ISource<IViewableMap.Event<RdFileEditorCompositeId, DeferredCompositeModel>>).nextValue { it: IViewableMap.Event<RdFileEditorCompositeId, DeferredCompositeModel> -> it is IViewableMap.Event.Add && it.key == compositeId }
    // The filter above admits only Add events, so this cast matches what nextValue returned.
    val deferredCompositeModel = (event as IViewableMap.Event.Add<RdFileEditorCompositeId, DeferredCompositeModel>).newValue
    val lifetimeDefinition = host.serviceLifetime.createNested()
    // Runs whether the nested lifetime is ended directly or because host.serviceLifetime ends.
    lifetimeDefinition.onTermination { scope.cancel() }

    // terminate is advised as a plain ISource
    (deferredCompositeModel.terminate as ISource<Unit>).adviseOnce(host.serviceLifetime) {
      FrontendFileEditorHost.LOG.trace("[host] Called termination for frontend requested composite with compositeId=${compositeId.toDebugString()}")
      lifetimeDefinition.terminate()
    }

    return FrontendFileEditorHost.PromisedCompositeModel(lifetimeDefinition, deferredCompositeModel)
  }
}
