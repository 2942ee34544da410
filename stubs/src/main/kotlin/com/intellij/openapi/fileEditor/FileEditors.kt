// Stand-in for the IDE platform's file editors: a file editor shows a file in a tab; a composite holds the editors of
// one file's tab; the file editor manager (a project service) opens them and tells its listeners (topic
// FileEditorManagerListener.FILE_EDITOR_MANAGER) which one is selected and which files opened.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import java.util.EventListener
import java.util.EventObject

abstract class FileEditorManager {
  abstract val project: Project

  abstract val selectedEditors: Array<FileEditor>

  /** The editor selected in the current window. */
  abstract val selectedEditor: FileEditor?

  /** The editor of [file] selected in its tab, when the file is open. */
  open fun getSelectedEditor(file: VirtualFile): FileEditor? = selectedEditors.firstOrNull { it.file == file }

  /** Opens the file in the current window; its editors (none when no composite is made for it). */
  abstract fun openFile(file: VirtualFile, focusEditor: Boolean): List<FileEditor>

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}

/** What makes the editors of a file. */
interface FileEditorProvider {
  fun accept(project: Project, file: VirtualFile): Boolean

  fun createEditor(project: Project, file: VirtualFile): FileEditor

  val editorTypeId: String
}

/** The editors of one file's tab. */
interface FileEditorComposite {
  val allEditors: List<FileEditor>

  val allEditorsWithProviders: List<FileEditorWithProvider>

  val isPreview: Boolean get() = false

  companion object {
    /** The composite of a file that could not be opened. */
    val EMPTY: FileEditorComposite = object : FileEditorComposite {
      override val allEditors: List<FileEditor> get() = emptyList()
      override val allEditorsWithProviders: List<FileEditorWithProvider> get() = emptyList()
    }
  }
}

class FileEditorManagerEvent(
  val manager: FileEditorManager,
  val oldEditor: FileEditor?,
  val newEditor: FileEditor?,
) : EventObject(manager) {
  val oldFile: VirtualFile? get() = oldEditor?.file
  val newFile: VirtualFile? get() = newEditor?.file
}

interface FileEditorManagerListener : EventListener {
  fun selectionChanged(event: FileEditorManagerEvent) {}

  fun fileOpenedSync(source: FileEditorManager, file: VirtualFile, editorsWithProviders: List<FileEditorWithProvider>) {}

  fun fileOpened(source: FileEditorManager, file: VirtualFile) {}

  fun fileClosed(source: FileEditorManager, file: VirtualFile) {}

  /** Told before a file is opened or closed. */
  interface Before : EventListener {
    /**
     * This stub's Before declares no callbacks, unlike the platform's, which has beforeFileOpened
     * and beforeFileClosed.
     */
    companion object {
      @JvmField
      val FILE_EDITOR_MANAGER: Topic<Before> = Topic(Before::class.java)
    }
  }

  companion object {
    @JvmField
    val FILE_EDITOR_MANAGER: Topic<FileEditorManagerListener> = Topic(FileEditorManagerListener::class.java)
  }
}

/** Told synchronously, before the plain listeners, of a file opened with its editors. */
interface FileOpenedSyncListener : EventListener {
  fun fileOpenedSync(source: FileEditorManager, file: VirtualFile, editorsWithProviders: List<FileEditorWithProvider>) {}

  companion object {
    @JvmField
    val TOPIC: Topic<FileOpenedSyncListener> = Topic(FileOpenedSyncListener::class.java)
  }
}
