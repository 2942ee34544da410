package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainersMultistagePanel
import com.intellij.clouds.docker.gateway.utils.getSshConfig
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.ui.components.DockerComboWithAutoDetect
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ui.dsl.builder.SegmentedButton
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * First stage of a new dev container: the Docker server and where the devcontainer.json and the sources come
 * from (a git repository, a local folder, or a folder of the SSH host of the Docker server).
 */
class DevcontainerSetupBuildContextStagePanel(
  private val lifetime: Lifetime,
  private val project: Project?,
  internal val predefinedBuildSource: BuildSource?,
) : DevcontainersMultistagePanel(isFirst = true) {
  /**
   * presentableText is the label each source shows on the segmented button.
   */
  enum class BuildSource(val presentableText: String) {
    VCS_PROJECT(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.source.git")),
    LOCAL_PROJECT(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.source.local")),
    REMOTE_PROJECT(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.source.remote"));

    /** Sources of the SSH host need a Docker server reached over SSH. */
    fun isApplicable(server: RemoteServer<DockerCloudConfiguration>): Boolean = this != REMOTE_PROJECT || getSshConfig(server) != null
  }

  /** The part of the stage for one build source. */
  interface Component {
    val isValid: Boolean
    val panel: DialogPanel
    fun setupContext(context: DockerDevcontainerDeployContext)
  }

  /**
   * These are set while the stage is initialised; reading one before init throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var myBuildSourceButton: SegmentedButton<BuildSource>
  /**
   * All three start false, so each source's part stays hidden until it is set otherwise.
   */
  internal val myLocalBuildSegmentIsVisible = AtomicBooleanProperty(false)
  internal val myGitBuildSegmentIsVisible = AtomicBooleanProperty(false)
  internal val myRemoteBuildSegmentIsVisible = AtomicBooleanProperty(false)
  internal lateinit var myGitComponent: DevcontainerSetupGitContextComponent
  internal lateinit var myLocalComponent: DevcontainerSetupLocalContextComponent
  internal lateinit var myRemoteComponent: DevcontainerSetupRemoteContextComponent
  /**
   * Null when the stage offers no backend choice, in which case the context's preselectedIde is
   * left as it was.
   */
  internal var myBackendSelectionComboBox: ComboBox<IntelliJPlatformProduct>? = null
  internal lateinit var dockerConnectionsCombobox: DockerComboWithAutoDetect
  private lateinit var myPanel: DialogPanel

  override fun init(context: DockerDevcontainerDeployContext, canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit) {
    // The three components are filled in before the panel is built from this stage.
    myGitComponent = DevcontainerSetupGitContextComponent(lifetime, context.gitData, DevcontainerSetupBuildContextStagePanelInitClosure(canGoBackAndForthConsumer))
    // A local model file already in the context is shown again, as a string.
    myLocalComponent = DevcontainerSetupLocalContextComponent(lifetime, context.buildFromLocalSources?.modelFile?.toString(),
                                                              DevcontainerSetupBuildContextStagePanelInitClosure2(canGoBackAndForthConsumer))
    myRemoteComponent = DevcontainerSetupRemoteContextComponent(lifetime, context.buildFromRemoteSources,
                                                                DevcontainerSetupBuildContextStagePanelInitClosure3(canGoBackAndForthConsumer))
    myPanel = panel(DevcontainerSetupBuildContextStagePanelInitClosure4(this, canGoBackAndForthConsumer))
  }

  override fun getComponent(context: DockerDevcontainerDeployContext): DialogPanel = myPanel

  /**
   * This stage is never skipped, whether going forward or back.
   */
  override fun shouldSkip(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean = false

  override fun onEnter(context: DockerDevcontainerDeployContext, isForward: Boolean) {}

  /** Going on puts the chosen server, sources and backend into the context. */
  override suspend fun onGoingToLeave(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean {
    // Going back is always allowed and changes nothing in the context.
    if (!isForward) return true
    // If no server is selected, the context keeps its earlier server.
    dockerConnectionsCombobox.selectedServer?.let { context.applyServer(it) }
    val component = when (myBuildSourceButton.selectedItem) {
      BuildSource.VCS_PROJECT -> myGitComponent
      BuildSource.LOCAL_PROJECT -> myLocalComponent
      BuildSource.REMOTE_PROJECT -> myRemoteComponent
      // If no source is selected, the wizard stays on this stage.
      null -> return false
    }
    // The choice on screen decides: git data of a repository tried before going Back would have the build clone it, a
    // mounted local project's devcontainer.json would build the clone (a git clone's own, not mounted, stays)
    if (component !== myGitComponent) context.gitData = null
    else if (context.buildFromLocalSources?.mount == true) context.buildFromLocalSources = null
    // Runs after the clearing above, so whatever the chosen component sets is kept.
    component.setupContext(context)
    // The cast allows null: with nothing selected the preselected backend is cleared, and the
    // build stage then offers the list.
    myBackendSelectionComboBox?.let { context.preselectedIde = it.selectedItem as IntelliJPlatformProduct? }
    return true
  }
}
