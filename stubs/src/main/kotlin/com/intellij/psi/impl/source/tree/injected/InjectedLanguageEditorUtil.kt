// Stand-in for the IDE platform's InjectedLanguageEditorUtil: the editor of a file an injected fragment lives in
// (editors here are never of injected fragments).
package com.intellij.psi.impl.source.tree.injected

import com.intellij.openapi.editor.Editor

object InjectedLanguageEditorUtil {
  @JvmStatic
  fun getTopLevelEditor(editor: Editor): Editor = editor
}
