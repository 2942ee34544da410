/*
 * Lets the user choose a devcontainer.json on a remote host and turns that choice into remote
 * build sources for deployment. The panel's single row takes its content from
 * DevcontainerSetupRemoteContextComponentPanelClosure1x1, and validity is kept in myIsValid.
 * Browsing needs remoteCredentials to be set first. BrowseRemotePath opens an SFTP channel off the
 * EDT, shows a remote file dialog on the EDT and writes the picked path into myTextField.
 * setupContext may run only once isValid is true; it resolves myModelPath and stores the result in
 * the deploy context.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.ui.utils.nonOpaquePanel
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserDialog
import com.intellij.ssh.ui.sftpBrowser.SftpRemoteBrowserProvider
import com.intellij.util.PathUtil
import com.intellij.util.text.nullize
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.nio.file.Paths

class DevcontainerSetupRemoteContextComponent(private val lifetime: Lifetime,
                                              remoteData: DockerDevcontainerDeployContext.BuildFromRemoteSources?,
                                              validationCallback: (Boolean) -> Unit) : DevcontainerSetupBuildContextStagePanel.Component {
  /**
   * Nested in lifetime, so it is disposed when the lifetime terminates.
   */
  internal val disposable = lifetime.createNestedDisposable("DevcontainerSetupRemoteContext")
  internal val myTextField = TextFieldWithBrowseButton()
  internal val remoteData: DockerDevcontainerDeployContext.BuildFromRemoteSources? = remoteData
  var remoteCredentials: RemoteCredentials? = null

  internal var myModelPath = ""
  /**
   * Writes go through DevcontainerSetupRemoteContextComponentSpecialInlinedObservableClosure,
   * which starts at false and is given validationCallback.
   */
  internal var myIsValid: Boolean by DevcontainerSetupRemoteContextComponentSpecialInlinedObservableClosure(false, validationCallback)

  override val panel = nonOpaquePanel {
    row(DockerGatewayBundle.message("DevcontainerSetupLocalContextComponent.path.to.devcontainer.json"),
        DevcontainerSetupRemoteContextComponentPanelClosure1x1(this@DevcontainerSetupRemoteContextComponent))
  }.withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground())

  override val isValid: Boolean get() = myIsValid

  override fun setupContext(context: DockerDevcontainerDeployContext) {
    // Throws IllegalStateException when invalid, so callers must validate first.
    check(isValid) { "Check failed." }

    // nullize(true) turns a whitespace-only path into null, so it fails here instead of reaching
    // Paths.get.
    val modelFile = myModelPath.nullize(true)?.let { Paths.get(it) } ?: error("Invalid model file path: $myModelPath")
    // Precedence: a remoteSourcesPath given at construction wins, whatever model file is chosen,
    // then a path computed from the model file, else an error.
    val sourcesPath = this.remoteData?.remoteSourcesPath?.let { Paths.get(it)}
                      ?: DevcontainerPaths.computeSourcesMountPath(modelFile)
                      ?: error("Cannot compute sources dir")

    // Backslashes become forward slashes, e.g. "C:\x\y" is stored as "C:/x/y".
    val buildFromRemoteSources = DockerDevcontainerDeployContext.BuildFromRemoteSources(
      remoteModelPath = PathUtil.toSystemIndependentName(modelFile.toString()),
      remoteSourcesPath = PathUtil.toSystemIndependentName(sourcesPath.toString()))
    context.buildFromRemoteSources = buildFromRemoteSources
  }

  /**
   * modalityState is captured when the listener is created so the dialog later opens in that
   * modality.
   */
  inner class BrowseRemotePath(private val modalityState: ModalityState) : ActionListener {
    override fun actionPerformed(e: ActionEvent?) {
      // Throws on the calling thread before any coroutine starts.
      val credentials = remoteCredentials ?: throw IllegalStateException("Remote credentials not set")
      // Tied to lifetime, so terminating it cancels the browse.
      lifetime.launch {
        // Opening the channel is blocking network work, so it runs on the IO dispatcher.
        val sftpChannel = withContext(Dispatchers.IO) {
          credentials.connectionBuilder().openFailSafeSftpChannel()
        }
        try {
          withContext(Dispatchers.EDT + modalityState.asContextElement()) {
            val browser = RemoteBrowserDialog(SftpRemoteBrowserProvider(sftpChannel), null, false, null, myModelPath.nullize(true), false)
            // Only a confirmed dialog changes the field; cancelling leaves the text unchanged.
            if (browser.showAndGet()) {
              myTextField.text = browser.result
            }
          }
        } finally {
          // the channel is closed off the EDT, also when browsing fails
          withContext(Dispatchers.IO) {
            sftpChannel.close()
          }
        }
      }
    }
  }
}
