// Stand-in for the IDE platform's undo manager: the application's and each project's (services of the stand-in's
// plugin.xml); the stand-in's editors keep no undo history of their own.
package com.intellij.openapi.command.undo

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

abstract class UndoManager {
  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
    @JvmStatic fun getGlobalInstance(): UndoManager = ApplicationManager.getApplication().getService(UndoManager::class.java)
  }
}
