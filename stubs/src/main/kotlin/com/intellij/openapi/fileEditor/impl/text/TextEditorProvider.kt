// Stand-in for the IDE platform's TextEditorProvider: the text file editor of an editor, kept in the editor's user data.
package com.intellij.openapi.fileEditor.impl.text

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase
import javax.swing.JComponent

open class TextEditorProvider {
  /** The file editor over [editor]: the one put in its user data, else one made for it. */
  fun getTextEditor(editor: Editor): TextEditor =
    editor.getUserData(TEXT_EDITOR_KEY) ?: EditorWrapper(editor).also { editor.putUserData(TEXT_EDITOR_KEY, it) }

  private class EditorWrapper(private val editor: Editor) : UserDataHolderBase(), TextEditor {
    override fun getEditor(): Editor = editor
    override fun getComponent(): JComponent = editor.contentComponent
    override fun getName(): String = "Text"
    override fun dispose() {}
  }

  companion object {
    @JvmField val TEXT_EDITOR_KEY: Key<TextEditor> = Key.create("textEditor")
    private val theInstance = TextEditorProvider()
    @JvmStatic fun getInstance(): TextEditorProvider = theInstance
  }
}
