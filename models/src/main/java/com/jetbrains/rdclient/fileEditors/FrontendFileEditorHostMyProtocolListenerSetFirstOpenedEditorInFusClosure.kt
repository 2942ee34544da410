/*
 * Defers the first-opened-editor startup measurement until the text editor has loaded, then
 * reports its file and project.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.fileEditor.impl.text.TextEditorImpl
import com.intellij.openapi.fileEditor.impl.text.performWhenLoaded
import com.intellij.platform.ide.diagnostic.startUpPerformanceReporter.FUSProjectHotStartUpMeasurer
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileEditorHostMyProtocolListenerSetFirstOpenedEditorInFusClosure(
  private val textEditor: TextEditorImpl
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // The report runs in the callback, after loading completes, not when this closure is invoked.
    performWhenLoaded(textEditor) { reportFirstOpenedEditor(textEditor) }
  }
}

private fun reportFirstOpenedEditor(impl: TextEditorImpl) {
  // An editor without a project exits without reporting.
  val project = impl.editor.project ?: return
  FUSProjectHotStartUpMeasurer.firstOpenedEditor(impl.file, project)
}
