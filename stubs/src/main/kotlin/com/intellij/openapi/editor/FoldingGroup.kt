// Stand-in for the IDE platform's FoldingGroup: fold regions that expand and collapse together.
package com.intellij.openapi.editor

class FoldingGroup private constructor(private val debugName: String) {
  override fun toString(): String = debugName

  companion object {
    @JvmStatic
    fun newGroup(debugName: String): FoldingGroup = FoldingGroup(debugName)
  }
}
