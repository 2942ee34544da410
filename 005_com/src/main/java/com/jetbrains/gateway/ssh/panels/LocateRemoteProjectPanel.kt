/*
 * A wizard step for SSH connections where the user enters a remote project path and picks how the
 * backend IDE is obtained: an entry from the IDE combo box (to download or already installed), a
 * custom link, or a local tar uploaded over SFTP. onEnter takes the SSH config and command
 * executor from the shared context. Going forward, onGoingToLeave checks the path in the
 * background, revalidates the three validators and allows leaving only when IDE versions are
 * loaded and no validator reports an error. onLeave then writes the resolved path and download
 * choice into that context.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.GraphPropertyImpl.Companion.graphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.Disposer
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.Alarm
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.SshCommandsExecutor
import com.jetbrains.gateway.ssh.SshDownloadMethod
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.TerminalFacade
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import java.util.concurrent.atomic.AtomicReference
import javax.swing.BorderFactory
import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent

class LocateRemoteProjectPanel : MultistagePanel<SshMultistagePanelContext> {
  internal val myUpdateAlarm = Alarm()
  private val propertyGraph = PropertyGraph()

  internal lateinit var projectPathProperty: GraphProperty<String>
  internal lateinit var linkProperty: GraphProperty<String>
  internal lateinit var pathToLocalTarProperty: GraphProperty<String>
  internal lateinit var pathValidProperty: GraphProperty<String?>
  /**
   * Parent disposable for pathValidator, so the validator lives until this disposable is disposed.
   */
  internal val disposable: Disposable = Disposer.newDisposable()
  internal var pathValidator: ComponentValidator? = null
  internal var tarInstallerValidator: ComponentValidator? = null
  internal var linkInstallerValidator: ComponentValidator? = null

  internal var installedIdes: List<InstalledIde> = mutableListOf()
  private lateinit var openedProjects: List<UnattendedHostStatus>
  private lateinit var recentProjects: List<UnattendedHostStatus>
  internal val ideVersionsLoaded = AtomicBooleanProperty(false)

  /**
   * Placeholder entry the combo box starts with; its status is DOWNLOAD, so if it is still
   * selected on leaving, its source becomes the custom download link.
   */
  internal val defaultIde: IdeWithStatus = IdeWithStatus(IntelliJPlatformProduct.IDEA, "default", IdeStatus.DOWNLOAD, "default_link")
  internal val comboBoxModel = DefaultComboBoxModel(arrayOf<IdeWithStatus>(defaultIde))

  /**
   * Link mode and tar mode are separate flags; onLeave checks tar mode first, so it wins when both
   * are set.
   */
  internal val chooseLinkProperty = AtomicBooleanProperty(false)
  internal val linkChosen = LocateRemoteProjectPanelLinkChosenClosure(this)

  internal val chooseZipProperty = AtomicBooleanProperty(false)
  internal val zipChosen = LocateRemoteProjectPanelZipChosenClosure(this)


  lateinit var sshConfig: SshConfig
  var sshCommandsExecutor: SshCommandsExecutor? = null
  var resolvedRemotePath: String? = null

  /**
   * Replaced by the consumer passed to init.
   */
  private var canGoBackAndForthConsumer: (canGoBack: Boolean, canGoForth: Boolean) -> Unit = LocateRemoteProjectPanelCanGoBackAndForthConsumerClosure

  val pathTextField = TextFieldWithBrowseButton()

  init {

    val textField = pathTextField.textField
    textField.document.addDocumentListener(LocateRemoteProjectPanelSpecialInlinedApplyLambda1(pathTextField, this))

    pathTextField.addActionListener(LocateRemoteProjectPanelSpecialInlinedApplyLambda2(pathTextField, this))

    textField.isOpaque = false
    pathTextField.isOpaque = false

    // The validator is installed on the inner text field, and its error text comes from the lambda
    // built over this panel.
    pathValidator = ComponentValidator(disposable)
      .withValidator(LocateRemoteProjectPanelSpecialInlinedApplyLambda3(pathTextField, this))
      .installOn(pathTextField.textField)

  }

  override fun init(context: SshMultistagePanelContext, canGoBackAndForthConsumer: (canGoBack: Boolean, canGoForth: Boolean) -> Unit) {
    this.canGoBackAndForthConsumer = canGoBackAndForthConsumer

    // The graph properties are created here rather than in the constructor, so reading them before
    // init throws UninitializedPropertyAccessException.
    projectPathProperty = propertyGraph.graphProperty(LocateRemoteProjectPanelInitClosure)
    pathToLocalTarProperty = propertyGraph.graphProperty(LocateRemoteProjectPanelInitClosure2)
    linkProperty = propertyGraph.graphProperty(LocateRemoteProjectPanelInitClosure3)
    pathValidProperty = propertyGraph.graphProperty(LocateRemoteProjectPanelInitClosure4)
  }

  override fun getComponent(context: SshMultistagePanelContext): JComponent {
    return panel(LocateRemoteProjectPanelGetComponentClosure(this, context)).apply {
      border = BorderFactory.createEmptyBorder(20, 24, 24, 24)
    }
  }

  /**
   * Adds a comment under the path field, which is a clickable link only when the terminal is
   * supported and plain text otherwise.
   */
  internal fun Cell<TextFieldWithBrowseButton>.decorateWithTerminalLink(): Cell<TextFieldWithBrowseButton> {
    return if (TerminalFacade.getInstance().isTerminalSupported) {
      comment(GatewayBundle.message("ssh.use.terminal.link"),
              action = LocateRemoteProjectPanelDecorateWithTerminalLinkClosure(this@LocateRemoteProjectPanel))
    }
    else {
      comment(GatewayBundle.message("ssh.use.terminal.text"))
    }
  }

  /**
   * This step is never skipped in either direction.
   */
  override fun shouldSkip(context: SshMultistagePanelContext, isForward: Boolean): Boolean {
    return false
  }

  override suspend fun onGoingToLeave(context: SshMultistagePanelContext, isForward: Boolean): Boolean {

    // verifyRemotePath suspends until the background check ends, so the revalidation below sees
    // the updated path error.
    if (isForward) {
      val remotePath = pathTextField.text
      verifyRemotePath(remotePath)
    }
    else {
      // Going back while link or tar mode is active turns both modes off and stays on this step,
      // so one Back press first returns to the combo selection.
      if (chooseLinkProperty.get() || chooseZipProperty.get()) {
        chooseZipProperty.set(false); chooseLinkProperty.set(false)
        return false
      }
      else {
        return true
      }
    }

    pathValidator?.revalidate()
    tarInstallerValidator?.revalidate()
    linkInstallerValidator?.revalidate()

    projectPathProperty.afterChange(LocateRemoteProjectPanelOnGoingToLeaveClosure2(this))

    pathToLocalTarProperty.afterChange(LocateRemoteProjectPanelOnGoingToLeaveClosure3(this))

    linkProperty.afterChange(LocateRemoteProjectPanelOnGoingToLeaveClosure4(this))

    // Blocks leaving until the IDE list has finished loading, even if the path is valid.
    if (ideVersionsLoaded.get().not()) {
      return false
    }

    if (pathValidator?.validationInfo != null) {
      return false
    }

    if (tarInstallerValidator?.validationInfo != null) {
      return false
    }
    if (linkInstallerValidator?.validationInfo != null) {
      return false
    }

    return true
  }

  override fun onLeave(context: SshMultistagePanelContext, isForward: Boolean) {
    if (isForward) {

      // resolvedRemotePath is stored only by a successful verifyRemotePath; if it is still null,
      // leaving fails with this exception.
      context.remoteProjectPath = resolvedRemotePath ?: throw IllegalStateException("Invariant is broken: resolvedRemotePath is null")

      if (chooseZipProperty.get()) {
        context.downloadMethod = SshDownloadMethod.SftpUpload
        context.pathToLocalTarGzToUpload = pathToLocalTarProperty.get()
        LOG.info("Download backend via sftp, file location: '${context.pathToLocalTarGzToUpload}'")
      }
      else {
        // CustomizedLink is the default; the combo branch below overrides only the fields that
        // match the selected IDE's status.
        context.downloadMethod = SshDownloadMethod.CustomizedLink

        if (chooseLinkProperty.get()) {
          context.customDownloadLink = linkProperty.get()
        }
        else {
          val ide = comboBoxModel.selectedItem as IdeWithStatus? ?: throw IllegalStateException("An IDE should be chosen")
          when (ide.status) {
            IdeStatus.DOWNLOAD -> {
              context.downloadMethod = SshDownloadMethod.CustomizedLink
              context.customDownloadLink = ide.source
            }
            // An installed IDE is recorded in the context with deploy set to false, and
            // downloadMethod stays CustomizedLink.
            IdeStatus.ALREADY_INSTALLED -> {
              context.ide = InstalledIde(ide.product, ide.buildNumber, ide.source)
              context.deploy = false

              LOG.info("Using installed IDE: '${context.ide}'")
            }
            else -> {}
          }
          LOG.info("Download backend with custom link: '${context.customDownloadLink}'")
        }
      }
    }
  }

  override fun onEnter(context: SshMultistagePanelContext, isForward: Boolean) {
    // Fails with NullPointerException when the context has no SSH config, and with
    // IllegalStateException when it has no executor.
    sshConfig = context.sshConfig!!
    sshCommandsExecutor = context.remoteCommandsExecutor ?: throw IllegalStateException("No executor was defined on previous steps")
  }

  // Checks the remote path in the background; on success remembers the resolved path, otherwise shows the error
  internal suspend fun verifyRemotePath(remotePath: String) {
    // The background closure fills this holder with the path it checked, and the code below reads
    // it for either the success value or the error message.
    val resolvedPathHolder = AtomicReference<String?>("")

    // Clears any earlier error before the new check, so a stale message is not shown while
    // checking.
    pathValidProperty.set(null)
    pathValidator?.revalidate()

    // An empty path gets a "specify path" error, but the background check below still runs.
    if (remotePath.isEmpty()) {
      pathValidProperty.set(GatewayBundle.message("ssh.specify.project.path"))
      pathValidator?.revalidate()
    }

    // The result is a pair: first is the success flag, and second is null when the directory is
    // missing or otherwise the error whose message is shown.
    val success = withBackgroundProgressContext(
      GatewayBundle.message("ssh.deploy.checkingDirectory"),
      LocateRemoteProjectPanelVerifyRemotePathIsPresentClosure(this, remotePath, resolvedPathHolder))

    if (success.first) {
      resolvedRemotePath = resolvedPathHolder.get()
      pathValidator?.revalidate()
    }
    else {
      // Builds the "does not exist" message from the holder's resolved path, not the raw input.
      if (success.second == null) { // fail because the remote path didn't exist
        pathValidProperty.set(GatewayBundle.message("ssh.deploy.checkingDirectory.dirNotExists", resolvedPathHolder.get() as String))
        pathValidator?.revalidate()
      }
      else { // fail because of some other error
        pathValidProperty.set(success.second!!.message)
        pathValidator?.revalidate()
      }
    }
  }

  /**
   * Expands a leading tilde. For example, with home "/home/u", "~" gives "/home/u" and "~/proj"
   * gives "/home/u/proj".
   */
  internal fun replaceTilde(path: String, homePath: String): String {
    if (path == "~") {
      return homePath
    }
    if (path.startsWith("~/")) {
      return homePath + '/' + path.substring(2)
    }

    // Any other form, such as "~other/proj" or a path with no tilde, throws IllegalStateException
    // with a localized message.
    throw IllegalStateException(GatewayBundle.message("ssh.deploy.checkingDirectory.tildeFail", path))
  }

  /**
   * Label for the forward button on this step.
   */
  override fun forwardButtonText(): String {
    return GatewayBundle.message("ssh.download.and.start")
  }

  companion object {
    val LOG = logger<LocateRemoteProjectPanel>()
  }
}
