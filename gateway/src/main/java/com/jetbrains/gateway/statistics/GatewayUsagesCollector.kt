/*
 * Records Gateway UI actions as IntelliJ feature-usage counter events, all in one event group. The
 * companion object registers every field, event and activity when it is first loaded. Callers then
 * use its on.../report... functions, and each of these logs one registered event with the values
 * passed in, often taken from a class's simple name or a product code. Long steps use structured
 * activities: a ...Started call returns a StructuredIdeActivity, and the caller keeps it and
 * passes it to the matching ...Finished call, which adds product codes and a success flag to the
 * finish event.
 */
package com.jetbrains.gateway.statistics

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.internal.statistic.utils.getPluginInfoById
import com.intellij.openapi.extensions.PluginId
import com.intellij.remote.AuthType
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.rdct.HostProductCode
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteSshProjectPanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.wsl.panels.LocateWslProjectPanel
import kotlin.jvm.JvmField

@Suppress("UnstableApiUsage")
class GatewayUsagesCollector : CounterUsagesCollector() {

  /**
   * Returns the shared EVENT_GROUP, so every event registered in the companion object is reported
   * through this collector.
   */
  override fun getGroup(): EventLogGroup = EVENT_GROUP

  /**
   * Each constant is logged by name as the cancel.type value of PROGRESS_CANCELLED, so renaming
   * one changes the recorded value. Each of the seven constants has one on...Canceled wrapper in
   * the companion object.
   */
  enum class CancelType {
    CheckSshConnectionCancel, CheckIdeBackendCancel,
    DownloadClientCancel, UploadWorkerBinaryCancel,
    StartIdeBackendCancel, DownloadIdeBackendCancel,
    LaunchClientCancel
  }

  companion object {

    private const val GROUP_ID = "gateway.usages"

    /**
     * The companion's properties are initialized top to bottom, and every registerEvent and
     * registerIdeActivity call below reads EVENT_GROUP. It must stay above them, or registration
     * would see an uninitialized group. The second argument is the group's version number.
     */
    private val EVENT_GROUP = EventLogGroup(GROUP_ID, 31)

    @JvmField
    val IdeInstallationSources = EventFields.String("installationSource", listOf("CustomLink", "LocalArchive", "SuggestionList"))

    // product codes of all known IntelliJ products
    @JvmField
    val BackendProductIds = ItemsList(ContainerUtil.map(IntelliJPlatformProduct.values()) { value -> value.productCode }, "productId")

    /**
     * These are the allowed panelName values. onLeavingPanelClick logs panelClass.simpleName, so
     * only these four panel classes map to declared values, and renaming one of them changes what
     * gets logged.
     */
    private val availablePanelValues = listOf(
      LocateRemoteProjectPanel::class.java.simpleName, ChooseHostPanel::class.java.simpleName,
      LocateRemoteSshProjectPanel::class.java.simpleName, LocateWslProjectPanel::class.java.simpleName)

    /**
     * These are the allowed values of the PLUGIN field. onPluginInstallClick and
     * onPluginDocumentationClick log their pluginName argument into it, so callers must pass one
     * of these ids as it stands.
     */
    private val availablePluginsIds = listOf(
      "io.gitpod.jetbrains.gateway",
      "com.google.cloud.workstations.ide.jetbrains.connector",
      "com.github.codespaces.jetbrains.gateway",
      "aws.toolkit",
      "com.coder.gateway"
    )

    /**
     * These strings must equal the simple names of the GatewayConnector classes passed to
     * onConnectLeftClick and onDocumentationClick. For example, a class named SshConnector logs
     * "SshConnector". A renamed connector class needs its entry updated here.
     */
    private val availableConnectorIds = listOf(
      "WslConnector",
      "CodeWithMeConnector",
      "SpaceGatewayConnector",
      "SshConnector",
      "LinkedClientProxyingConnector",
      "WorkstationsConnector",
      "CodespacesConnector",
      "GitpodConnector",
      "CawsConnector",
      "CoderGatewayMainView",
    )

    /**
     * This is the success flag shared as the last finish field of all three activities registered
     * further down.
     */
    private val IS_SUCCEEDED_FIELD = EventFields.Boolean("isSucceeded")

    private val IS_NEW_CONNECTION = EventFields.Boolean("isNewConnection")

    private val IS_DEFAULT_BACKEND = EventFields.Boolean("isDefaultBackend")

    private val SAVE_PAS_UNTIL_RESTART = EventFields.Boolean("savePassUntilRestart")

    private val EMPTY_PASSWORD = EventFields.Boolean("emptyPassword")

    private val NUMBER_OF_SSH_HOSTS = EventFields.Int("numberOfSshHosts")

    private val NUMBER_OF_WSL_INSTANCES = EventFields.Int("numberOfWslInstances")

    private val PROJECTS_PER_HOST = EventFields.Int("projectsPerHost")

    private val PROJECTS_PER_WSL_INSTANCE = EventFields.Int("projectsPerWslInstance")

    private val NUMBER_CONNECTION_CHANGED_CLICKS = EventFields.Int("numberOfConnectionChangedClicks")

    private val NUMBER_BACKEND_CHANGED_CLICKS = EventFields.Int("numberOfBackendChangedClicks")

    /**
     * Events registered with fixed fields take positional log arguments in registration order.
     * Here log takes a single Boolean.
     */
    private val CHECK_CONNECTION_CLICK = EVENT_GROUP.registerEvent("checkConnectionAndContinue.clicked", IS_NEW_CONNECTION)

    private val OPEN_SETTINGS_CLICK = EVENT_GROUP.registerEvent("openSettings.clicked")

    private val LINKED_CLIENT_BACK_BUTTON_CLICK = EVENT_GROUP.registerEvent("backButton.clicked")

    private val CONNECTION_CHANGED = EVENT_GROUP.registerEvent("connection.changed", NUMBER_CONNECTION_CHANGED_CLICKS)

    private val BACKEND_CHANGED = EVENT_GROUP.registerEvent("backend.changed", NUMBER_BACKEND_CHANGED_CLICKS)

    private val CONNECT_TO_HOST_CLICK = EVENT_GROUP.registerEvent("connectToHost.clicked")

    private val NEW_PROJECT_CLICK = EVENT_GROUP.registerEvent("newProject.clicked")

    private val OPEN_PROJECT_CLICK = EVENT_GROUP.registerEvent("openProject.clicked")

    /**
     * Both authenticate-dialog events record the same two flags in the same order: the
     * save-until-restart choice first, the empty-password flag second.
     */
    private val AUTHENTICATE_DIALOG_OK_CLICK = EVENT_GROUP.registerEvent("authenticate.dialog.ok.clicked", SAVE_PAS_UNTIL_RESTART, EMPTY_PASSWORD)

    private val AUTHENTICATE_DIALOG_CANCEL_CLICK = EVENT_GROUP.registerEvent("authenticate.dialog.cancel.clicked", SAVE_PAS_UNTIL_RESTART, EMPTY_PASSWORD)

    private val OTHER_OPTIONS_CLICK = EVENT_GROUP.registerEvent("otherOptions.clicked")

    private val UPLOAD_INSTALLER_CLICK = EVENT_GROUP.registerEvent("uploadInstaller.clicked")

    private val JETBRAINS_INSTALLER_CLICK = EVENT_GROUP.registerEvent("JBInstaller.clicked")

    private val DOWNLOAD_LINK_CLICK = EVENT_GROUP.registerEvent("useDownloadLink.clicked")

    private val AUTHENTICATE_CLICK = EVENT_GROUP.registerEvent("authenticate.clicked")

    /**
     * log takes the backend product code and then the host product code. onUseNewBackendClick
     * passes IntelliJPlatformProduct.productCode, so any product constant falls within
     * BackendProductIds.
     */
    private val USE_NEW_BACKEND_CLICK = EVENT_GROUP.registerEvent("useNewBackend.clicked", BackendProductIds, HostProductCode)

    private val USE_OLD_BACKEND_CLICK = EVENT_GROUP.registerEvent("useOldBackend.clicked", BackendProductIds, HostProductCode)

    private val OPEN_SSH_TERMINAL_CLICK = EVENT_GROUP.registerEvent("openSshTerminal.clicked")

    private val OPEN_SSH_TERMINAL_FROM_RECENTS_CLICK = EVENT_GROUP.registerEvent("openSshTerminal.recents.clicked")

    private val GEAR_FROM_RECENTS_CLICK = EVENT_GROUP.registerEvent("recents.gear.clicked")

    private val MANAGE_BACKENDS_CLICK = EVENT_GROUP.registerEvent("manage.backends.clicked")

    private val REMOVE_HOST_CLICK = EVENT_GROUP.registerEvent("remove.host.clicked")

    private val REMOVE_FROM_RECENT_PROJECTS = EVENT_GROUP.registerEvent("remove.from.recents.clicked")

    private val SELECT_DIFFERENT_IDE = EVENT_GROUP.registerEvent("select.different.ide.clicked")

    private val DIFFERENT_IDE_CLICK = EVENT_GROUP.registerEvent("different.ide.toggle.clicked")

    private val GTW_FROM_STANDALONE_IDE_STARTED = EVENT_GROUP.registerEvent("gtwFromStandaloneIde.started")
    /**
     * The cancel event carries an enum-valued field keyed cancel.type, and its values are the
     * CancelType constant names.
     */
    private val PROGRESS_CANCELLED = EVENT_GROUP.registerEvent("progress.cancelled", EventFields.Enum<CancelType>("cancel.type"))

    /**
     * These fields are declared before the events that use them. Moving one below its event would
     * register that event with an uninitialized field.
     */
    private val PLUGIN = EventFields.String("pluginId", availablePluginsIds)

    private val CONNECTOR = EventFields.String("connector", availableConnectorIds)

    /**
     * Unlike CONNECTOR, this field records a Class object rather than a string checked against a
     * fixed list.
     */
    private val CONNECTOR_PROVIDER = EventFields.Class("connectorProvider")

    private val CONNECT_LEFT_CLICK = EVENT_GROUP.registerEvent("connect.clicked", CONNECTOR)

    private val CONNECT_CLICK = EVENT_GROUP.registerEvent("connect.provider.clicked", CONNECTOR_PROVIDER)

    private val PLUGIN_INSTALL_CLICK = EVENT_GROUP.registerEvent("plugin.install.clicked", PLUGIN)

    private val DOC_LEFT_CLICK = EVENT_GROUP.registerEvent("documentation.clicked", CONNECTOR)

    private val PLUGIN_DOC_LEFT_CLICK = EVENT_GROUP.registerEvent("plugin.documentation.clicked", PLUGIN)

    private val INSTALLATION_SOURCE_SELECTED = EVENT_GROUP.registerEvent("installation.source.selected", IdeInstallationSources, IS_DEFAULT_BACKEND)

    /**
     * registerIdeActivity gives a start event and a finish event. The lambda passed to finished in
     * onDownloadIdeBackendFinished must supply the three fields listed here.
     */
    private val DOWNLOAD_IDE_BACKEND_ACTIVITY = EVENT_GROUP.registerIdeActivity("download.ide.backend.activity",
                                                                                 finishEventAdditionalFields = arrayOf(BackendProductIds, HostProductCode,
                                                                                                  IS_SUCCEEDED_FIELD))

    /**
     * The check-connection activity adds only the success flag to its finish event.
     */
    private val CHECK_CONNECTION_ACTIVITY = EVENT_GROUP.registerIdeActivity("checking.connection.activity", finishEventAdditionalFields = arrayOf(IS_SUCCEEDED_FIELD))

    private val FULL_DEPLOY_CYCLE_ACTIVITY = EVENT_GROUP.registerIdeActivity("full.deploy.cycle.activity",
                                                                             finishEventAdditionalFields = arrayOf(BackendProductIds, HostProductCode,
                                                                                              IS_SUCCEEDED_FIELD))

    private val INSTALL_PLUGIN_RESULT = EventFields.Enum<PluginInstallationResult>("installation_result")

    private val ON_LEAVE_PANEL_NAME = EventFields.String("panelName", availablePanelValues)

    /**
     * Vararg events take EventPair values built with .with(...), not positional arguments. See
     * reportInstallPlugin and onLeavingPanelClick.
     */
    private val INSTALL_PLUGIN = EVENT_GROUP.registerVarargEvent("install_plugin",
                                                                 EventFields.PluginInfo,
                                                                 INSTALL_PLUGIN_RESULT)
    private val LEAVE_PANEL_CLICK = EVENT_GROUP.registerVarargEvent("leave_panel", ON_LEAVE_PANEL_NAME)

    private val RECENT_SSH_PROJECTS_OPENED =
      EVENT_GROUP.registerEvent("recent.ssh.projects.opened", NUMBER_OF_SSH_HOSTS)

    private val RECENT_WSL_PROJECTS_OPENED =
      EVENT_GROUP.registerEvent("recent.wsl.projects.opened", NUMBER_OF_WSL_INSTANCES)

    private val PROJECTS_PER_HOST_REGISTERED =
      EVENT_GROUP.registerEvent("projects.per.host.registered", PROJECTS_PER_HOST)

    private val PROJECTS_PER_WSL_INSTANCE_REGISTERED =
      EVENT_GROUP.registerEvent("projects.per.wsl.instance.registered", PROJECTS_PER_WSL_INSTANCE)

    /**
     * The enum field records the AuthType constant's name, so the value set follows that enum.
     */
    private val SSH_AUTH_TYPE_SELECTED =
      EVENT_GROUP.registerEvent("ssh.auth.type.selected", EventFields.Enum<AuthType>("sshAuthType"))

    /**
     * The connector class's simple name is logged. For example, a connector class named
     * WslConnector logs "WslConnector", which is in availableConnectorIds.
     */
    fun onConnectLeftClick(connectorClass: Class<GatewayConnector>)  = CONNECT_LEFT_CLICK.log(connectorClass.simpleName)

    /**
     * The provider's Class object goes straight into CONNECTOR_PROVIDER, with no name lookup.
     */
    fun onConnectViaProviderClick(connectionProvider: Class<out GatewayConnectionProvider>) {
      CONNECT_CLICK.log(connectionProvider)
    }

    fun onPluginInstallClick(pluginName: String) = PLUGIN_INSTALL_CLICK.log(pluginName)

    fun onDocumentationClick(connectorClass: Class<GatewayConnector>) = DOC_LEFT_CLICK.log(connectorClass.simpleName)

    fun onPluginDocumentationClick(pluginName: String) = PLUGIN_DOC_LEFT_CLICK.log(pluginName)

    /**
     * The default is false, so a call with no argument records an existing connection.
     */
    fun onCheckConnectionClick(newConnection: Boolean = false) = CHECK_CONNECTION_CLICK.log(newConnection)

    /**
     * Callers pass a running count, and the default of 0 logs a zero count.
     */
    fun onConnectionChangedClick(numberOfConnectionChanges: Int = 0) = CONNECTION_CHANGED.log(numberOfConnectionChanges)

    fun onBackendIdeVersionChanged(numberOfBackendChanges: Int = 0) = BACKEND_CHANGED.log(numberOfBackendChanges)

    fun openSettingsClick() = OPEN_SETTINGS_CLICK.log()

    fun onOtherOptionsClick() = OTHER_OPTIONS_CLICK.log()

    fun onUploadInstallerClick() = UPLOAD_INSTALLER_CLICK.log()

    fun onJetbrainsInstallerClick() = JETBRAINS_INSTALLER_CLICK.log()

    fun onUseDownloadLinkClick() = DOWNLOAD_LINK_CLICK.log()

    fun onAuthenticateClick() = AUTHENTICATE_CLICK.log()

    fun onAuthenticateDialogOkClick(savePassUntilRestart: Boolean, emptyPassword: Boolean) = AUTHENTICATE_DIALOG_OK_CLICK.log(savePassUntilRestart, emptyPassword)

    fun onAuthenticateDialogCancelClick(savePassUntilRestart: Boolean, emptyPassword: Boolean) = AUTHENTICATE_DIALOG_CANCEL_CLICK.log(savePassUntilRestart, emptyPassword)

    /**
     * productCode comes from the product constant, and parentProductCode is logged unchanged as
     * the host code.
     */
    fun onUseNewBackendClick(product: IntelliJPlatformProduct, parentProductCode: String) = USE_NEW_BACKEND_CLICK.log(product.productCode, parentProductCode)

    fun onUseOldBackendClick(product: IntelliJPlatformProduct, parentProductCode: String) = USE_OLD_BACKEND_CLICK.log(product.productCode, parentProductCode)

    fun onOpenSshTerminalClick() = OPEN_SSH_TERMINAL_CLICK.log()

    fun onOpenSshTerminalFromRecentsClick() = OPEN_SSH_TERMINAL_FROM_RECENTS_CLICK.log()

    fun onGearFromRecentsClick() = GEAR_FROM_RECENTS_CLICK.log()

    fun onManageBackendsClick() = MANAGE_BACKENDS_CLICK.log()

    fun onRemoveHostClick() = REMOVE_HOST_CLICK.log()

    fun onRemoveFromRecentProjectsClick() = REMOVE_FROM_RECENT_PROJECTS.log()

    fun onSelectDifferentIdeClick() = SELECT_DIFFERENT_IDE.log()

    fun onDifferentIdeToggleClick() = DIFFERENT_IDE_CLICK.log()

    /**
     * installationSource should be one of the three strings declared for IdeInstallationSources.
     */
    fun installationSourceSelected(installationSource: String, defaultSelected: Boolean) =
      INSTALLATION_SOURCE_SELECTED.log(installationSource, defaultSelected)

    /**
     * For example, passing ChooseHostPanel::class.java logs panelName "ChooseHostPanel".
     */
    fun onLeavingPanelClick(panelClass: Class<MultistagePanel<*>>) =
      LEAVE_PANEL_CLICK.log(ON_LEAVE_PANEL_NAME.with(panelClass.simpleName))

    fun onBackButtonLinkedClientClick() = LINKED_CLIENT_BACK_BUTTON_CLICK.log()

    fun onConnectToHostClick() = CONNECT_TO_HOST_CLICK.log()

    fun onNewProjectClick() = NEW_PROJECT_CLICK.log()

    fun onOpenProjectClick() = OPEN_PROJECT_CLICK.log()

    /**
     * The project is passed as null. The returned activity must be kept and handed to
     * onCheckConnectionFinished, or no finish event is logged.
     */
    fun onCheckConnectionStarted() = CHECK_CONNECTION_ACTIVITY.started(null)

    /**
     * A null activity logs nothing. isSucceeded defaults to false, so a caller that omits it
     * records a failure.
     */
    fun onCheckConnectionFinished(activity: StructuredIdeActivity?, isSucceeded: Boolean = false) {
      activity?.finished { listOf(IS_SUCCEEDED_FIELD.with(isSucceeded)) }
    }

    /**
     * The returned activity is meant for onDownloadIdeBackendFinished, which attaches the product
     * codes and result.
     */
    fun onDownloadIdeBackendStarted() = DOWNLOAD_IDE_BACKEND_ACTIVITY.started(null)

    /**
     * productId fills BackendProductIds and parentProductCode fills HostProductCode. A null
     * activity skips the whole finish event.
     */
    fun onDownloadIdeBackendFinished(activity: StructuredIdeActivity?, productId: String, parentProductCode: String, isSucceeded: Boolean = false) {
      activity?.finished {
        listOf(BackendProductIds.with(productId), HostProductCode.with(parentProductCode), IS_SUCCEEDED_FIELD.with(isSucceeded))
      }
    }

    /**
     * Pair this with onFullDeployCycleFinished, passing it the returned activity.
     */
    fun onFullDeployCycleStarted() = FULL_DEPLOY_CYCLE_ACTIVITY.started(null)

    fun onGtwFromStandaloneIdeStarted() {
      GTW_FROM_STANDALONE_IDE_STARTED.log()
    }

    /**
     * Unlike the other finish functions, isSucceeded has no default here, so every caller must
     * state the outcome.
     */
    fun onFullDeployCycleFinished(activity: StructuredIdeActivity?, productCode: String, parentProductCode: String, isSucceeded: Boolean) {
      activity?.finished {
        listOf(BackendProductIds.with(productCode), HostProductCode.with(parentProductCode), IS_SUCCEEDED_FIELD.with(isSucceeded))
      }
    }

    /**
     * Each of these wrappers maps one progress step to its CancelType, and they all log through
     * the single PROGRESS_CANCELLED event.
     */
    fun onCheckSshConnectionCanceled() = onProgressCancelled(CancelType.CheckSshConnectionCancel)

    fun onCheckIdeBackendCanceled() = onProgressCancelled(CancelType.CheckIdeBackendCancel)

    fun onDownloadClientCanceled() = onProgressCancelled(CancelType.DownloadClientCancel)

    fun onUploadWorkerBinaryCanceled() = onProgressCancelled(CancelType.UploadWorkerBinaryCancel)

    fun onStartIdeBackendCanceled() = onProgressCancelled(CancelType.StartIdeBackendCancel)

    fun onDownloadIdeBackendCanceled() = onProgressCancelled(CancelType.DownloadIdeBackendCancel)

    fun onLaunchClientCanceled() = onProgressCancelled(CancelType.LaunchClientCancel)

    private fun onProgressCancelled(type: CancelType) {
      PROGRESS_CANCELLED.log(type)
    }

    /**
     * getPluginInfoById resolves the plugin id into the plugin info recorded by
     * EventFields.PluginInfo, and the result enum value is logged next to it.
     */
    fun reportInstallPlugin(id: PluginId, result: PluginInstallationResult) {
      INSTALL_PLUGIN.log(EventFields.PluginInfo.with(getPluginInfoById(id)), INSTALL_PLUGIN_RESULT.with(result))
    }

    /**
     * The count is logged as numberOfSshHosts on the recent.ssh.projects.opened event.
     */
    fun reportNumberOfSshHosts(numberOfHosts: Int) = RECENT_SSH_PROJECTS_OPENED.log(numberOfHosts)

    /**
     * The argument is logged as the numberOfWslInstances field of recent.wsl.projects.opened.
     */
    fun reportNumberOfWslHosts(numberOfProjects: Int) = RECENT_WSL_PROJECTS_OPENED.log(numberOfProjects)

    /**
     * Each call logs one projectsPerHost value, so a caller reporting several hosts makes one call
     * per host.
     */
    fun reportProjectsPerHost(numberOfProjects: Int) = PROJECTS_PER_HOST_REGISTERED.log(numberOfProjects)

    fun reportProjectsPerWslHost(numberOfProjects: Int) = PROJECTS_PER_WSL_INSTANCE_REGISTERED.log(numberOfProjects)

    fun onSshAuthTypeSelected(authType: AuthType) = SSH_AUTH_TYPE_SELECTED.log(authType)

    // The forms SshDeployFlowUtil calls (other copies of this collector): the backend's product is not known there.
    fun onUseNewBackendClick() = USE_NEW_BACKEND_CLICK.log("unknown", "")

    /**
     * Like onUseNewBackendClick(), this logs product "unknown" and an empty host code, keeping the
     * two-field layout of the event.
     */
    fun onUseOldBackendClick() = USE_OLD_BACKEND_CLICK.log("unknown", "")

    /**
     * This delegates with "unknown" and "". For example, onDownloadIdeBackendFinished(a, true)
     * finishes a with productId "unknown", an empty host code and isSucceeded true.
     */
    fun onDownloadIdeBackendFinished(activity: StructuredIdeActivity?, isSucceeded: Boolean) =
      onDownloadIdeBackendFinished(activity, "unknown", "", isSucceeded)

    /**
     * This delegates the same way as the download overload. A null activity still logs nothing.
     */
    fun onFullDeployCycleFinished(activity: StructuredIdeActivity?, isSucceeded: Boolean) =
      onFullDeployCycleFinished(activity, "unknown", "", isSucceeded)
  }

  /**
   * INSTALL_PLUGIN_RESULT logs these constant names as installation_result values, so renaming one
   * changes the recorded result.
   */
  enum class PluginInstallationResult {
    Success,
    Error,
    IncompatibleVersion
  }
}
