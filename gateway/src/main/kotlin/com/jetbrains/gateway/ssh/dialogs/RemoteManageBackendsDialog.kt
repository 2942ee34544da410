package com.jetbrains.gateway.ssh.dialogs

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.InstalledIdeWithProjects
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.methods.HostShutdownMethods
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.swing.Action
import javax.swing.JComponent

/**
 * The IDE backends installed on a host, each with a button that removes it from the host (its
 * running projects are stopped first).
 */
class RemoteManageBackendsDialog<TConfig>(
  private val lifetime: Lifetime,
  private val managerData: ManagerData<TConfig>,
  private val createHostAccessor: suspend (TConfig) -> HighLevelHostAccessor?,
) : DialogWrapper(null as Project?, true) {
  private val placeholder = BorderLayoutPanel()
  private var hostAccessor: HighLevelHostAccessor? = null

  init {
    title = GatewayBundle.message("ssh.manage.backends.title", managerData.hostName)
    // placeholder is initialized above this block, so it already exists when init() builds the
    // content through createCenterPanel.
    init()
    // The host is reached after the dialog is built, so the dialog can open before the backends
    // are listed.
    lifetime.launchOnUi { refresh() }
  }

  private suspend fun refresh() {
    // The accessor is created only once and then kept for removals; if creation gives null, the
    // dialog stays empty and nothing is listed.
    val accessor = hostAccessor ?: withContext(Dispatchers.IO) { createHostAccessor(managerData.config) }?.also { hostAccessor = it } ?: return
    val ides = withContext(Dispatchers.IO) { accessor.getInstalledIDEsWithProjects() }.orEmpty()
    placeholder.removeAll()
    placeholder.addToCenter(panel {
      if (ides.isEmpty()) {
        row { label(GatewayBundle.message("ssh.manage.backends.none")) }
      }
      for (ide in ides) {
        // IDEs with an unknown product code are skipped without a row, so the "none" label appears
        // only when the host reports no IDEs at all.
        val product = IntelliJPlatformProduct.fromProductCode(ide.productInfo.productCode) ?: continue
        row(null, RemoteManageBackendsDialogCreatePanelInnerPanelClosure1x2(product, ide, this@RemoteManageBackendsDialog))
      }
    })
    // The content was replaced, so layout and paint are redone and pack() resizes the dialog to
    // the new rows.
    placeholder.revalidate()
    placeholder.repaint()
    pack()
  }

  /** The path shortened in the middle to fit the row. */
  internal fun processPath(path: String): String = StringUtil.shortenPathWithEllipsis(path, MAX_PATH_LENGTH)

  internal fun createDeleteIdeAction(ide: InstalledIdeWithProjects, product: IntelliJPlatformProduct, row: Row): AnAction =
    DumbAwareAction.create(GatewayBundle.message("ssh.manage.backends.remove"), AllIcons.General.Remove) {
      val confirmed = MessageDialogBuilder.yesNo(GatewayBundle.message("ssh.manage.backends.remove"),
                                                 GatewayBundle.message("ssh.manage.backends.remove.message", product.ideName, ide.pathToIde))
        .guessWindowAndAsk()
      if (!confirmed) return@create
      // Removing needs the accessor from refresh(); if it never came, confirming does nothing.
      val accessor = hostAccessor ?: return@create
      lifetime.launchUnderModalProgress(GatewayBundle.message("ssh.manage.backends.removing")) {
        val idePath = accessor.makeRemotePath(ShellArgument.PlainText(ide.pathToIde))
        // The projects of every entry are stopped first, so that no backend still runs from the
        // folder about to be removed.
        for (project in ide.projects.flatMap { it.projects.orEmpty() }) {
          HostShutdownMethods.shutdownBackend(accessor, idePath, accessor.makeRemotePath(ShellArgument.PlainText(project.projectPath)))
        }
        accessor.removeIde(idePath, ide.linkPath)
      }.invokeOnCompletion { error ->
        if (error == null) lifetime.launchOnUi { row.visible(false) }
      }
    }

  override fun createCenterPanel(): JComponent = placeholder

  /**
   * Only an OK button, with no Cancel, since the dialog changes nothing on closing.
   */
  override fun createActions(): Array<Action> = arrayOf(okAction)

  private companion object {
    // The maximum number of characters for a path shown in a row.
    const val MAX_PATH_LENGTH = 50
  }
}
