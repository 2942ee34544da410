// Stand-in for the IDE platform's undo manager: the application's and each project's (services of the stand-in's
// plugin.xml); the stand-in's editors keep no undo history of their own.
package com.intellij.openapi.command.undo

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

abstract class UndoManager {
  /** Takes back the editor's last command (there is none here). */
  open fun undo(editor: com.intellij.openapi.fileEditor.FileEditor?) {}

  /**
   * This does nothing in this stub, unlike the platform, which redoes the last undone command.
   */
  open fun redo(editor: com.intellij.openapi.fileEditor.FileEditor?) {}

  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
    @JvmStatic fun getGlobalInstance(): UndoManager = ApplicationManager.getApplication().getService(UndoManager::class.java)
  }
}
