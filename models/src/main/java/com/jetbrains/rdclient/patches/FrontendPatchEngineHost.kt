/*
 * Connects a per-session patch engine to the frontend request queue: the engine is built with
 * sendPatch as its output, and each patch it emits is wrapped in an apply-patch request and
 * submitted to the session's asynchronous request executor.
 */
package com.jetbrains.rdclient.patches

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.requests.PatchEngineHost
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdclient.requests.FrontendApplyPatchRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor

class FrontendPatchEngineHost(private val session: ClientAppSession) : LifetimedService(), PatchEngineHost {

  companion object {
    fun getInstance(session: ClientAppSession): FrontendPatchEngineHost = session.service()
  }

  override val engine: RdPatchEngine = RdPatchEngine(session, ::sendPatch)

  private val requestExecutor = FrontendAsyncRequestExecutor.getInstance(session)

  private fun sendPatch(patchWithMetadata: RdPatchWithMetadata) {
    // Only the patch itself goes into the request; the metadata that arrived with it is not passed
    // on.
    requestExecutor.submitRequest(FrontendApplyPatchRequest(patchWithMetadata.patch, session))
  }
}
