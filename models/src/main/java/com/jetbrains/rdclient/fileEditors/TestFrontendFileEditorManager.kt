/*
 * Test variant of the frontend file editor manager: closes all files when its own project starts
 * closing, and reports that UI should be used even in headless mode.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectCloseListener
import kotlinx.coroutines.CoroutineScope

class TestFrontendFileEditorManager(project: Project, coroutineScope: CoroutineScope) : FrontendFileEditorManager(project, coroutineScope) {
  init {
    project.messageBus.connect(this)
      .subscribe(ProjectCloseListener.TOPIC, object : ProjectCloseListener {
        override fun projectClosing(project: Project) {
          // Identity comparison makes only the closing of this manager's own project trigger
          // closeAllFiles.
          if (this@TestFrontendFileEditorManager.project === project) {
            closeAllFiles()
          }
        }
      })
  }

  override fun forceUseUiInHeadlessMode(): Boolean {
    return true
  }
}
