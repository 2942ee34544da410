/*
 * Base for patch item handlers that only perform items: apply picks an action from the context's
 * operation type, Perform delegates to the abstract perform, SoftPerform does nothing, and
 * SoftRedo pushes the item into an accumulating session of the session's engine. Calls to validate
 * or update, and any other operation type, are logged as errors.
 */
package com.jetbrains.rdclient.engine.handlers

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.requests.PatchItemOperationType

/**
 * Handler for patch items that are only performed; validate and update are not supported.
 */
interface FrontendRdPatchItemPerformOnlyHandler<TVersion : RdPatchItemVersion, TItem : RdPatchItem>
  : FrontendRdPatchItemHandler<TVersion, TItem> {
  /**
   * Returns true after logging, so a caller that checks validation still carries on.
   */
  override fun validate(version: TVersion, context: FrontendRdPatchHandlerContext): Boolean {
    val logger = logger<FrontendRdPatchItemPerformOnlyHandler<TVersion, TItem>>()
    logger.error("validate is not supported to be called for $this")
    return true
  }

  override fun update(version: TVersion, context: FrontendRdPatchHandlerContext) {
    val logger = logger<FrontendRdPatchItemPerformOnlyHandler<TVersion, TItem>>()
    logger.error("update is not supported to be called for $this")
  }

  override fun apply(item: TItem, context: FrontendRdPatchHandlerContext) {
    when (val operation = context.operation) {
      is PatchItemOperationType.Perform -> perform(item, context)

      // Nothing to do for SoftPerform
      is PatchItemOperationType.SoftPerform -> Unit

      // Redo pushes the item through an accumulating engine session
      is PatchItemOperationType.SoftRedo -> {
        val engine = context.session.getEngine()
        // use closes the accumulating session once the item has been pushed, also when pushChange
        // throws.
        engine.openAccumulatingSession(true, "Soft Redo :${item.javaClass.name}", ChangeReason.UNKNOWN, null).use {
          it.session.changeScope.pushChange(item)
        }
      }

      else -> logger<FrontendRdPatchItemPerformOnlyHandler<TVersion, TItem>>().error("item: $item is not expected to be applied by $operation")
    }
  }

  /**
   * Does the real work for the Perform operation.
   */
  fun perform(item: TItem, context: FrontendRdPatchHandlerContext)
}
