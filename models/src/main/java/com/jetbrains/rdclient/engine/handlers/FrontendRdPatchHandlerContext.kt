/*
 * Carries what a patch handler needs about one patch operation: the client session, the patch, its
 * optional request, the operation kind and a rebase session that defaults to an empty one.
 * Handlers start asynchronous work through launch, which runs on the session's ScopeHolder
 * coroutine scope.
 */
package com.jetbrains.rdclient.engine.handlers

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendRebaseSession
import com.jetbrains.rdclient.requests.PatchItemOperationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class FrontendRdPatchHandlerContext(val session: ClientAppSession,
                                    val patch: RdPatch,
                                    val request: FrontendAsyncRequest?,
                                    val operation: PatchItemOperationType,
                                    val rebaseSession: FrontendRebaseSession = FrontendRebaseSession.createEmpty()
) {
  fun launch(context: CoroutineContext = EmptyCoroutineContext,
             coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
             function: suspend CoroutineScope.() -> Unit) {
    // Context elements are combined left to right, so a caller-supplied context can replace the
    // current ClientId or the EDT dispatcher; the Job is dropped, so callers cannot wait for or
    // cancel the work.
    session.service<ScopeHolder>().coroutineScope.launch(ClientId.current.asContextElement() + Dispatchers.EDT + context, coroutineStart) { function() }
  }

  class ScopeHolder(val coroutineScope: CoroutineScope)
}
