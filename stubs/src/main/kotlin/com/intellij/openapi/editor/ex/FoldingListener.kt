// Stand-in for the IDE platform's FoldingListener: hears of fold regions expanded or collapsed, and of the end of a
// folding operation.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.FoldRegion

interface FoldingListener {
  fun onFoldRegionStateChange(region: FoldRegion) {}

  fun onFoldProcessingEnd() {}
}
