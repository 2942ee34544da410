/*
 * An application service whose overridable factory makes the callback that decides whether a
 * backend folding starts expanded; by default, a folding is expanded unless collapsedByDefault is
 * set.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.openapi.components.service

open class FrontendCodeFoldingManager {
  companion object {
    fun getInstance() =
      service<FrontendCodeFoldingManager>()
  }

  open val foldingExpandedCallbackFactory: () -> ((FoldingInfo) -> Boolean)
    get() = { { foldingInfo -> !foldingInfo.collapsedByDefault } }
}
