// Stand-in for the IDE platform's TextEditorImpl: the file editor of a text editor; the stand-in's editors are loaded
// once made.
package com.intellij.openapi.fileEditor.impl.text

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JComponent

open class TextEditorImpl(
  val project: Project?,
  private val myFile: VirtualFile,
  val provider: FileEditorProvider,
  private val myEditor: Editor,
) : UserDataHolderBase(), TextEditor {
  override fun getEditor(): Editor = myEditor

  override fun getFile(): VirtualFile = myFile

  override fun getComponent(): JComponent = myEditor.contentComponent

  override fun getPreferredFocusedComponent(): JComponent = myEditor.contentComponent

  override fun getName(): String = "Text"

  override fun isValid(): Boolean = myFile.isValid

  override fun dispose() {
    EditorFactory.getInstance().releaseEditor(myEditor)
  }
}

/** Runs [task] once [editor] is loaded. */
fun performWhenLoaded(editor: TextEditorImpl, task: () -> Unit) {
  // Runs at once; the platform may defer it until loading ends.
  task()
}
