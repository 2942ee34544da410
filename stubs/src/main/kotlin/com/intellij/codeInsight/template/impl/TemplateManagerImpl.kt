// Stand-in for the IDE platform's TemplateManagerImpl: the live template running in an editor (none runs here).
package com.intellij.codeInsight.template.impl

import com.intellij.openapi.editor.Editor

class TemplateState {
  fun isFinished(): Boolean = true
}

object TemplateManagerImpl {
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic
  fun getTemplateState(editor: Editor): TemplateState? = null
}
