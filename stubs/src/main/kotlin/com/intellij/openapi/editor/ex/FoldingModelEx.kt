// Stand-in for the IDE platform's FoldingModelEx: a folding model that listeners can follow.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.FoldingModel

interface FoldingModelEx : FoldingModel {
  /** Adds a listener until [parentDisposable] is disposed. */
  fun addListener(listener: FoldingListener, parentDisposable: Disposable)
}
