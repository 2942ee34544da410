// Stand-in for the IDE platform's file editor manager of a project: it keeps the files opened and the components
// shown above each editor (editor notifications); no editor providers are here, so opening a file makes no editor.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

open class FileEditorManagerImpl(override val project: Project) : FileEditorManager() {
  private val editors = CopyOnWriteArrayList<FileEditor>()
  private val topComponents = ConcurrentHashMap<FileEditor, MutableList<JComponent>>()

  /** The files opened, the last one opened last. */
  val openFiles: MutableList<VirtualFile> = CopyOnWriteArrayList()

  override val selectedEditors: Array<FileEditor>
    get() = editors.toTypedArray()

  override fun openFile(file: VirtualFile, focusEditor: Boolean): List<FileEditor> {
    openFiles.remove(file)
    openFiles.add(file)
    return emptyList()
  }

  fun addEditor(editor: FileEditor) {
    editors.add(0, editor)
  }

  fun addTopComponent(editor: FileEditor, component: JComponent) {
    topComponents.getOrPut(editor) { CopyOnWriteArrayList() }.add(component)
  }

  fun getTopComponents(editor: FileEditor): List<JComponent> = topComponents[editor] ?: emptyList()
}
