// Stand-in for the IDE platform's HintManagerImpl: only the marker of actions that do not close the editor's hints.
package com.intellij.codeInsight.hint

open class HintManagerImpl {
  interface ActionToIgnore {
    fun shouldBeIgnored(): Boolean = true
  }
}
