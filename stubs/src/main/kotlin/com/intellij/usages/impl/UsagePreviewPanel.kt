// Stand-in for the IDE platform's UsagePreviewPanel: the key that marks an element whose name range the code preview
// must not look for itself.
package com.intellij.usages.impl

import com.intellij.openapi.util.Key

class UsagePreviewPanel {
  companion object {
    @JvmField
    val DO_NOT_ADJUST_NAME_RANGE: Key<Boolean> = Key.create("DO_NOT_ADJUST_NAME_RANGE")
  }
}
