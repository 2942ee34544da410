/*
 * Shows a modal dialog with one backends section per configured Docker server, or one default
 * local server when none are configured, inside a borderless scrollable wrapper. On OK, the
 * panel's fields are applied, then every section deletes its selected entries concurrently under
 * blocking modal progress before the dialog closes. Sections share a nested lifetime and are
 * disposed before each refresh and on dialog disposal.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.ui.utils.setContent
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.awt.Dimension
import javax.swing.JComponent

class ManageDevcontainerBackendsDialog(private val project: Project): DialogWrapper(null) {
  /**
   * Shared by every section; terminated only after the sections themselves are disposed.
   */
  private val myLifetime = Lifetime.eternal.createNested()
  private val myBackendSections = mutableListOf<BackendsSection>()
  private val myWrapper = BorderLayoutPanel()

  init {
    // Builds the center panel, which fills the wrapper and list declared above, so those must stay
    // initialized before this block.
    init()
    title = DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.title")
    setOKButtonText(DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.ok.title"))
  }

  override fun createCenterPanel(): JComponent {
    refreshContent()
    return panel {
      row {
        // The wrapper's grandparent is cast to the scroll pane that scrollCell creates, so its
        // border can be cleared.
        scrollCell(myWrapper).align(Align.FILL).applyToComponent {
          (parent.parent as JBScrollPane).border = JBUI.Borders.empty()
        }
      }.resizableRow()
    }.also { myDialogPanel = it }.also {
      it.preferredSize = Dimension(450, 200)
      it.minimumSize = Dimension(450, 200)
    }
  }

  override fun createContentPane(): JComponent = super.createContentPane().apply { border = JBUI.Borders.empty() }

  override fun dispose() {
    disposeBackendSections()
    myLifetime.terminate()
    super.dispose()
  }

  private lateinit var myDialogPanel: DialogPanel

  override fun applyFields() {
    myDialogPanel.applyRecursively()
  }

  override fun doOKAction() {
    applyFields()

    runWithModalProgressBlocking(project, DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.progress.title")) {
      // One async job per section; awaitAll rethrows a failure, and then the dialog stays open.
      myBackendSections.map { section ->
        async {
          section.deleteSelected()
        }
      }.awaitAll()
    }

    super.doOKAction()
  }

  private fun refreshContent() {
    disposeBackendSections()
    val content = panel {
      // An empty server list becomes null, falling back to the default local server.
      val servers = nullize(DockerUtils.getDockerServers()) ?: listOf(
        DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
      servers.forEach { dockerServer ->
        row {
          cell(BackendsSection(myLifetime, dockerServer).also {
            myBackendSections.add(it)
          }.createComponent()).align(Align.FILL)
        }
      }
    }
    myWrapper.setContent(content)
  }

  private fun disposeBackendSections() {
    myBackendSections.forEach { Disposer.dispose(it) }
    myBackendSections.clear()
  }
}
