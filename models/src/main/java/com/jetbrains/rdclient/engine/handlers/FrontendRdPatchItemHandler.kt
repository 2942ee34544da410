/*
 * Contract for extensions that handle one kind of patch item: by default validate accepts every
 * version and update does nothing, while apply must always be implemented.
 */
package com.jetbrains.rdclient.engine.handlers

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemVersion

interface FrontendRdPatchItemHandler<in TVersion : RdPatchItemVersion, in TItem:RdPatchItem> {
  fun validate(version: TVersion, context: FrontendRdPatchHandlerContext): Boolean = true
  fun update(version: TVersion, context: FrontendRdPatchHandlerContext) = Unit
  fun apply(item: TItem, context: FrontendRdPatchHandlerContext)

  companion object {
    val EP = ExtensionPointName<FrontendRdPatchItemHandler<RdPatchItemVersion, RdPatchItem>>("com.intellij.rd.frontendRdPatchItemHandler")
  }
}
