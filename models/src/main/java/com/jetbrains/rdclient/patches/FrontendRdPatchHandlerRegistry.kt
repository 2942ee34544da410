/*
 * Sends patch item versions and patch items to handlers registered on an extension point, each
 * looked up by the runtime class of the version or item. Any handler that throws is logged and the
 * remaining entries are still processed. updatePendingRequestsVersions rebases queued
 * immediate-result requests over a backend patch: it undoes those that conflict, applies the
 * backend changes, then redoes them.
 */
package com.jetbrains.rdclient.patches

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.platform.util.TwoKeyedExtensionCache
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchItemHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutorHelper
import com.jetbrains.rdclient.requests.FrontendAsyncRequestWithImmediateResult
import com.jetbrains.rdclient.requests.FrontendRebaseSession

private val logger = Logger.getInstance(FrontendRdPatchHandlerRegistry::class.java)

@Service
class FrontendRdPatchHandlerRegistry {
  companion object {
    fun getInstance(): FrontendRdPatchHandlerRegistry {
      val serviceClass = FrontendRdPatchHandlerRegistry::class.java
      return ApplicationManager.getApplication().getService(serviceClass)
             ?: throw RuntimeException("Cannot find service ${serviceClass.name} (classloader=${serviceClass.classLoader}, client=${ClientId.currentOrNull})")
    }
  }

  // getByKey1 resolves a handler from a version class and getByKey2 from an item class.
  private val itemHandlersCache = TwoKeyedExtensionCache(FrontendRdPatchItemHandler.EP)

  /**
   * Should be called to check if an update request from [update] can be completed.
   */
  fun validate(versions: List<RdPatchItemVersion>, context: FrontendRdPatchHandlerContext): Boolean {

    // A handler that throws is logged and its result becomes null, which is treated as valid, so a
    // failing handler does not make validation fail.
    fun validateFragment(version: RdPatchItemVersion): Boolean = runCatching {
      @Suppress("UNCHECKED_CAST")
      itemHandlersCache.getByKey1(version::class.java).validate(version, context)
    }.getOrLogException(logger) ?: true

    // all stops at the first false; an empty list validates as true.
    return versions.all { validateFragment(it) }
  }

  /**
   * Should be called to update items versions.
   */
  fun update(versions: List<RdPatchItemVersion>, context: FrontendRdPatchHandlerContext) {

    fun updateFragment(version: RdPatchItemVersion) = runCatching {
      @Suppress("UNCHECKED_CAST")
      itemHandlersCache.getByKey1(version::class.java).update(version, context)
    }.getOrLogException(logger)

    // Versions are updated in list order, and one that fails does not stop the rest.
    versions.forEach { updateFragment(it) }
  }

  /**
   * Should be called to apply items changes.
   */
  fun apply(items: List<RdPatchItem>, context: FrontendRdPatchHandlerContext) {

    // The rebase session sees the whole item list once, before any handler runs.
    context.rebaseSession.beforeApply(items)

    fun applyFragment(item: RdPatchItem) = runCatching {
      @Suppress("UNCHECKED_CAST")
      itemHandlersCache.getByKey2(item::class.java).apply(item, context)
    }.getOrLogException(logger)

    items.forEach { applyFragment(it) }
  }

  fun updatePendingRequestsVersions(
    request: FrontendAsyncRequestWithImmediateResult,
    backendPatch: RdPatch,
    pendingRequests: Iterable<FrontendAsyncRequest>,
    rebaseSession: FrontendRebaseSession
  ) {
    // The request that received the backend answer must head the queue; the check is by identity
    // and only runs with assertions enabled, while first() throws on an empty iterable.
    assert(pendingRequests.first() === request) { "first request must be $request" }

    val pendingImmediateRequests = pendingRequests.filterIsInstance<FrontendAsyncRequestWithImmediateResult>()

    val conflictingRequests = pendingImmediateRequests
      .filter { it.conflictWith(backendPatch) }
      .toList()

    // Conflicting requests are undone in reverse queue order, so the last queued one is rolled
    // back first.
    conflictingRequests
      .reversed()
      .forEach { it.undo(rebaseSession, true) }

    // Backend changes are applied while the conflicting local changes are rolled back, before any
    // of them is redone.
    FrontendAsyncRequestExecutorHelper.applyBackendChangesOnly(backendPatch, true, rebaseSession, request, request.session)

    // only the requests rolled back above are re-applied on top of the backend changes
    conflictingRequests
      .filter { it !== request }
      .forEach { it.redo(rebaseSession, true) }
  }
}
