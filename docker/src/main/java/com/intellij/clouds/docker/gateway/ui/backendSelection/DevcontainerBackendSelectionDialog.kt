/*
 * Shows a modal dialog for choosing the IDE backend of a devcontainer deployment. OK stays
 * disabled until a coroutine loads the selection component through the host accessor and repacks
 * the dialog on the EDT. On OK, the chosen IDE is applied to the deploy context under blocking
 * modal progress, and only then does the dialog close.
 */
package com.intellij.clouds.docker.gateway.ui.backendSelection

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.ui.dsl.builder.panel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.swing.JComponent

class DevcontainerBackendSelectionDialog(
  project: Project?,
  private val context: DockerDevcontainerDeployContext,
  private val coroutineScope: CoroutineScope,
  private val hostAccessor: DockerHighLevelHostAccessor
) : DialogWrapper(project) {
  private val myComponent = DevcontainerBackendSelectionComponent()

  init {
    // Runs after myComponent is assigned, because init builds the center panel that installs it.
    init()
    title = DockerGatewayBundle.message("DevcontainersBackendSelectionDialog.title.select.backend")
    setOKActionEnabled(false)
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      myComponent.installTo(this)
    }
  }

  override fun beforeShowCallback() {
    // Carries the dialog's modality state so the EDT work below can run while this modal dialog is
    // open.
    coroutineScope.launch(ModalityState.current().asContextElement()) {
      myComponent.awaitInitialization(hostAccessor, context)
      withContext(Dispatchers.EDT) {
        pack()
      }
      setOKActionEnabled(true)
    }
  }

  override fun doOKAction() {
    runWithModalProgressBlocking(
      ProjectManager.getInstance().defaultProject,
      DockerGatewayBundle.message("DevcontainersBackendSelectionDialog.progress.title.prepare.environment")
    ) {
      context.withSpecifiedIde(myComponent.getSelectedIde())
    }
    // Reached only after the context update returns, so the dialog closes with the IDE already
    // set.
    super.doOKAction()
  }
}
