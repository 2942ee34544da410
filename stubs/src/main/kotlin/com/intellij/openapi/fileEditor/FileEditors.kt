// Stand-in for the IDE platform's file editors: a file editor shows a file in a tab; a text editor holds an editor;
// the file editor manager tells its listeners (topic FileEditorManagerListener.FILE_EDITOR_MANAGER) which one is
// selected.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import java.util.EventListener
import java.util.EventObject
import javax.swing.JComponent

interface FileEditor : UserDataHolder, Disposable {
  val component: JComponent
  val name: String
}

interface TextEditor : FileEditor {
  val editor: Editor
}

abstract class FileEditorManager {
  abstract val project: Project

  abstract val selectedEditors: Array<FileEditor>

  open val selectedEditor: FileEditor?
    get() = selectedEditors.firstOrNull()

  abstract fun openFile(file: VirtualFile, focusEditor: Boolean): List<FileEditor>

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}

class FileEditorManagerEvent(
  val manager: FileEditorManager,
  val oldEditor: FileEditor?,
  val newEditor: FileEditor?,
) : EventObject(manager)

interface FileEditorManagerListener : EventListener {
  fun selectionChanged(event: FileEditorManagerEvent) {}

  companion object {
    @JvmField
    val FILE_EDITOR_MANAGER: Topic<FileEditorManagerListener> = Topic(FileEditorManagerListener::class.java)
  }
}
