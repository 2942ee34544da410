// Stand-in for the IDE platform's JBTabsImpl: the editor tabs; a tab's component tells of its pin state under the
// PINNED property.
package com.intellij.ui.tabs.impl

import com.intellij.openapi.util.Key

open class JBTabsImpl {
  companion object {
    @JvmField
    val PINNED: Key<Boolean> = Key.create("pinned")
  }
}
