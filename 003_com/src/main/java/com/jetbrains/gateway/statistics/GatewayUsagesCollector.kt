/*
 * Records usage statistics for the remote-development connection wizard. UI handlers call the
 * on... and report... methods, and each one logs an event into a single shared event group using
 * the values passed in. The object declares every field, allowed-value list and event up front.
 * Kotlin initializes object properties top to bottom, so the group and each field must be declared
 * above any event that uses them. Three timed activities are opened with a ...Started method, and
 * the returned handle must be passed back to the matching ...Finished method to record the
 * outcome. Every cancellation funnels through one private method into a single event keyed by a
 * cancel type.
 */
package com.jetbrains.gateway.statistics

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.internal.statistic.utils.getPluginInfoById
import com.intellij.openapi.extensions.PluginId
import com.intellij.remote.AuthType
import com.intellij.util.rdct.HostProductCode
import com.intellij.util.rdct.ItemsList
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteSshProjectPanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.wsl.panels.LocateWslProjectPanel
import kotlin.jvm.JvmField

/**
 * As an object, this is a single instance that holds all registered events, and it exposes them
 * through the getGroup override of CounterUsagesCollector.
 */
object GatewayUsagesCollector : CounterUsagesCollector() {
  private val GROUP_ID = "gateway.usages"
  /**
   * The second argument is the group version. EVENT_GROUP must be initialized before every
   * registerEvent and registerIdeActivity call below, which is why it sits at the top of the
   * object.
   */
  private val EVENT_GROUP: EventLogGroup = EventLogGroup(GROUP_ID, 33)
  override fun getGroup(): EventLogGroup = EVENT_GROUP

  @JvmField
  val IdeInstallationSources = EventFields.String("installationSource", listOf("CustomLink", "LocalArchive", "SuggestionList"))

  @JvmField
  val BackendProductIds = ItemsList("productId", IntelliJPlatformProduct.values().map { it.productCode })
  /**
   * Internal visibility lets other files in this module reuse the field. It is listed as a finish
   * field of all three activities.
   */
  internal val IS_SUCCEEDED_FIELD = EventFields.Boolean("isSucceeded")
  /**
   * Derived from the panel classes' simple names, the same way onLeavingPanelClick derives its
   * value. Renaming one of these classes therefore changes the allowed list and the logged name
   * together. A panel class not listed here produces a value outside the list.
   */
  private val availablePanelValues =
    listOf(LocateRemoteProjectPanel::class.java.simpleName,
           ChooseHostPanel::class.java.simpleName,
           LocateRemoteSshProjectPanel::class.java.simpleName,
           LocateWslProjectPanel::class.java.simpleName)

  /**
   * Allowed values for the pluginId field of the plugin install and plugin documentation events. A
   * new plugin id has to be added here before its clicks report a listed value.
   */
  private val availablePluginsIds =
    listOf(
      "io.gitpod.jetbrains.gateway", // Gitpod
      "com.google.cloud.workstations.ide.jetbrains.connector", // Google Cloud Workstations Connector
      "com.github.codespaces.jetbrains.gateway", // Github Codespaces
      "aws.toolkit", // Amazon CodeCatalyst
      "com.coder.gateway", // Coder Gateway
      "io.daytona.jetbrains.gateway", // Daytona
    )

  /**
   * Compared against the simple class names logged by onConnectLeftClick and onDocumentationClick,
   * so each entry has to match a connector class name exactly. For example, a class named
   * SshConnector logs "SshConnector".
   */
  private val availableConnectorIds =
    listOf("WslConnector",
           "CodeWithMeConnector",
           "SpaceGatewayConnector",
           "SshConnector",
           "LinkedClientProxyingConnector",
           "WorkstationsConnector",
           "CodespacesConnector",
           "GitpodConnector",
           "CawsConnector",
           "CoderGatewayMainView", //Coder Gateway Connector
           "DaytonaConnector")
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
   * Fields given to registerEvent are supplied to log positionally, in the order they are listed.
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
   * log takes savePassUntilRestart first and emptyPassword second, matching this order. Swapping
   * the arguments in the dialog handlers would record each flag under the other's name.
   */
  private val AUTHENTICATE_DIALOG_OK_CLICK = EVENT_GROUP.registerEvent("authenticate.dialog.ok.clicked", SAVE_PAS_UNTIL_RESTART,
                                                                       EMPTY_PASSWORD)
  private val AUTHENTICATE_DIALOG_CANCEL_CLICK = EVENT_GROUP.registerEvent("authenticate.dialog.cancel.clicked", SAVE_PAS_UNTIL_RESTART,
                                                                           EMPTY_PASSWORD)
  private val OTHER_OPTIONS_CLICK = EVENT_GROUP.registerEvent("otherOptions.clicked")
  private val UPLOAD_INSTALLER_CLICK = EVENT_GROUP.registerEvent("uploadInstaller.clicked")
  private val JETBRAINS_INSTALLER_CLICK = EVENT_GROUP.registerEvent("JBInstaller.clicked")

  private val DOWNLOAD_LINK_CLICK = EVENT_GROUP.registerEvent("useDownloadLink.clicked")
  private val AUTHENTICATE_CLICK = EVENT_GROUP.registerEvent("authenticate.clicked")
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
   * The enum field records the CancelType constant, so renaming a constant changes the value that
   * is logged.
   */
  private val PROGRESS_CANCELLED = EVENT_GROUP.registerEvent("progress.cancelled", EventFields.Enum<CancelType>("cancel.type"))

  private val PLUGIN = EventFields.String("pluginId", availablePluginsIds)
  private val CONNECTOR = EventFields.String("connector", availableConnectorIds)
  /**
   * Takes a Class rather than a name string, unlike CONNECTOR, and has no allowed-value list of
   * its own here.
   */
  private val CONNECTOR_PROVIDER = EventFields.Class("connectorProvider")

  private val CONNECT_LEFT_CLICK = EVENT_GROUP.registerEvent("connect.clicked", CONNECTOR)
  private val CONNECT_CLICK = EVENT_GROUP.registerEvent("connect.provider.clicked", CONNECTOR_PROVIDER)
  private val PLUGIN_INSTALL_CLICK = EVENT_GROUP.registerEvent("plugin.install.clicked", PLUGIN)
  private val DOC_LEFT_CLICK = EVENT_GROUP.registerEvent("documentation.clicked", CONNECTOR)
  private val PLUGIN_DOC_LEFT_CLICK = EVENT_GROUP.registerEvent("plugin.documentation.clicked", PLUGIN)

  private val INSTALLATION_SOURCE_SELECTED = EVENT_GROUP.registerEvent("installation.source.selected", IdeInstallationSources,
                                                                       IS_DEFAULT_BACKEND)

  /**
   * Only the finish event of this activity carries the listed fields; started adds none of them.
   */
  private val DOWNLOAD_IDE_BACKEND_ACTIVITY = EVENT_GROUP.registerIdeActivity("download.ide.backend.activity",
                                                                               finishEventAdditionalFields = arrayOf<EventField<*>>(BackendProductIds, HostProductCode,
                                                                                                   IS_SUCCEEDED_FIELD))
  private val CHECK_CONNECTION_ACTIVITY = EVENT_GROUP.registerIdeActivity("checking.connection.activity",
                                                                          finishEventAdditionalFields = arrayOf<EventField<*>>(IS_SUCCEEDED_FIELD))
  /**
   * Declares the same finish fields as the download activity. It is opened by
   * onFullDeployCycleStarted and closed by onFullDeployCycleFinished.
   */
  private val FULL_DEPLOY_CYCLE_ACTIVITY = EVENT_GROUP.registerIdeActivity("full.deploy.cycle.activity",
                                                                           finishEventAdditionalFields = arrayOf<EventField<*>>(BackendProductIds, HostProductCode,
                                                                                               IS_SUCCEEDED_FIELD))
  private val INSTALL_PLUGIN_RESULT = EventFields.Enum<PluginInstallationResult>("installation_result")
  private val ON_LEAVE_PANEL_NAME = EventFields.String("panelName", availablePanelValues)

  /**
   * Vararg events take pairs built with field.with(value) instead of positional arguments, as
   * reportInstallPlugin and onLeavingPanelClick show.
   */
  private val INSTALL_PLUGIN = EVENT_GROUP.registerVarargEvent("install_plugin", EventFields.PluginInfo, INSTALL_PLUGIN_RESULT)
  private val LEAVE_PANEL_CLICK = EVENT_GROUP.registerVarargEvent("leave_panel", ON_LEAVE_PANEL_NAME)

  private val RECENT_SSH_PROJECTS_OPENED = EVENT_GROUP.registerEvent("recent.ssh.projects.opened", NUMBER_OF_SSH_HOSTS)
  private val RECENT_WSL_PROJECTS_OPENED = EVENT_GROUP.registerEvent("recent.wsl.projects.opened", NUMBER_OF_WSL_INSTANCES)
  private val PROJECTS_PER_HOST_REGISTERED = EVENT_GROUP.registerEvent("projects.per.host.registered", PROJECTS_PER_HOST)
  private val PROJECTS_PER_WSL_INSTANCE_REGISTERED = EVENT_GROUP.registerEvent("projects.per.wsl.instance.registered",
                                                                               PROJECTS_PER_WSL_INSTANCE)

  private val SSH_AUTH_TYPE_SELECTED = EVENT_GROUP.registerEvent("ssh.auth.type.selected",
                                                                 EventFields.Enum<AuthType>("sshAuthType"))
  /**
   * Each constant has one public on...Canceled method below, which logs it through
   * onProgressCancelled.
   */
  enum class CancelType {
    CheckSshConnectionCancel,
    CheckIdeBackendCancel,
    DownloadClientCancel,
    UploadWorkerBinaryCancel,
    StartIdeBackendCancel,
    DownloadIdeBackendCancel,
    LaunchClientCancel,
  }

  /**
   * Logs the connector's simple class name, which is checked against availableConnectorIds.
   */
  fun onConnectLeftClick(connectorClass: Class<GatewayConnector>) {
    CONNECT_LEFT_CLICK.log(connectorClass.simpleName)
  }

  fun onConnectViaProviderClick(connectionProvider: Class<GatewayConnectionProvider>) {
    // The Class object itself goes into the class field CONNECTOR_PROVIDER.
    CONNECT_CLICK.log(connectionProvider)
  }

  /**
   * pluginName must be one of availablePluginsIds to be an allowed value of the pluginId field.
   */
  fun onPluginInstallClick(pluginName: String) {
    PLUGIN_INSTALL_CLICK.log(pluginName)
  }

  fun onDocumentationClick(connectorClass: Class<GatewayConnector>) {
    DOC_LEFT_CLICK.log(connectorClass.simpleName)
  }

  fun onPluginDocumentationClick(pluginName: String) {
    PLUGIN_DOC_LEFT_CLICK.log(pluginName)
  }

  /**
   * Called without an argument, it records isNewConnection as false.
   */
  fun onCheckConnectionClick(newConnection: Boolean = false) {
    CHECK_CONNECTION_CLICK.log(newConnection)
  }

  /**
   * Logs the count supplied by the caller. When the caller passes nothing, the default of 0 is
   * recorded as is.
   */
  fun onConnectionChangedClick(numberOfConnectionChanges: Int = 0) {
    CONNECTION_CHANGED.log(numberOfConnectionChanges)
  }

  fun onBackendIdeVersionChanged(numberOfBackendChanges: Int = 0) {
    BACKEND_CHANGED.log(numberOfBackendChanges)
  }

  fun openSettingsClick() {
    OPEN_SETTINGS_CLICK.log()
  }


  fun onOtherOptionsClick() {
    OTHER_OPTIONS_CLICK.log()
  }

  fun onUploadInstallerClick() {
    UPLOAD_INSTALLER_CLICK.log()
  }

  fun onJetbrainsInstallerClick() {
    JETBRAINS_INSTALLER_CLICK.log()
  }

  fun onUseDownloadLinkClick() {
    DOWNLOAD_LINK_CLICK.log()
  }

  fun onAuthenticateClick() {
    AUTHENTICATE_CLICK.log()
  }

  fun onAuthenticateDialogOkClick(savePassUntilRestart: Boolean, emptyPassword: Boolean) {
    AUTHENTICATE_DIALOG_OK_CLICK.log(savePassUntilRestart, emptyPassword)
  }

  fun onAuthenticateDialogCancelClick(savePassUntilRestart: Boolean, emptyPassword: Boolean) {
    AUTHENTICATE_DIALOG_CANCEL_CLICK.log(savePassUntilRestart, emptyPassword)
  }

  /**
   * Logs the product's productCode, which is always one of the BackendProductIds values, together
   * with the host product code string.
   */
  fun onUseNewBackendClick(product: IntelliJPlatformProduct, parentProductCode: String) {
    USE_NEW_BACKEND_CLICK.log(product.productCode, parentProductCode)
  }

  fun onUseOldBackendClick(product: IntelliJPlatformProduct, parentProductCode: String) {
    USE_OLD_BACKEND_CLICK.log(product.productCode, parentProductCode)
  }

  fun onOpenSshTerminalClick() {
    OPEN_SSH_TERMINAL_CLICK.log()
  }

  fun onOpenSshTerminalFromRecentsClick() {
    OPEN_SSH_TERMINAL_FROM_RECENTS_CLICK.log()
  }

  fun onGearFromRecentsClick() {
    GEAR_FROM_RECENTS_CLICK.log()
  }

  fun onManageBackendsClick() {
    MANAGE_BACKENDS_CLICK.log()
  }

  fun onRemoveHostClick() {
    REMOVE_HOST_CLICK.log()
  }

  fun onRemoveFromRecentProjectsClick() {
    REMOVE_FROM_RECENT_PROJECTS.log()
  }

  fun onSelectDifferentIdeClick() {
    SELECT_DIFFERENT_IDE.log()
  }

  fun onDifferentIdeToggleClick() {
    DIFFERENT_IDE_CLICK.log()
  }


  /**
   * installationSource should be CustomLink, LocalArchive or SuggestionList. defaultSelected is
   * recorded in the isDefaultBackend field.
   */
  fun installationSourceSelected(installationSource: String, defaultSelected: Boolean) {
    INSTALLATION_SOURCE_SELECTED.log(installationSource, defaultSelected)
  }

  /**
   * Uses the panel class's simple name. For example, ChooseHostPanel logs "ChooseHostPanel", which
   * matches its entry in availablePanelValues.
   */
  fun onLeavingPanelClick(panelClass: Class<MultistagePanel<*>>) {
    LEAVE_PANEL_CLICK.log(ON_LEAVE_PANEL_NAME.with(panelClass.simpleName))
  }

  fun onBackButtonLinkedClientClick() {
    LINKED_CLIENT_BACK_BUTTON_CLICK.log()
  }

  fun onConnectToHostClick() {
    CONNECT_TO_HOST_CLICK.log()
  }

  fun onNewProjectClick() {
    NEW_PROJECT_CLICK.log()
  }

  fun onOpenProjectClick() {
    OPEN_PROJECT_CLICK.log()
  }

  /**
   * Starts the activity with a null project. The caller keeps the returned handle and passes it to
   * onCheckConnectionFinished.
   */
  fun onCheckConnectionStarted(): StructuredIdeActivity {
    return CHECK_CONNECTION_ACTIVITY.started(null)
  }

  /**
   * A null activity makes this a no-op through the safe call. isSucceeded defaults to false, so a
   * caller that omits it records a failure.
   */
  fun onCheckConnectionFinished(activity: StructuredIdeActivity?,
                                isSucceeded: Boolean = false) {
    activity?.finished(GatewayUsagesCollectorOnCheckConnectionFinishedClosure(isSucceeded))
  }

  fun onDownloadIdeBackendStarted(): StructuredIdeActivity {
    return DOWNLOAD_IDE_BACKEND_ACTIVITY.started(null)
  }

  /**
   * productId, parentProductCode and the success flag go into the closure passed to finished. That
   * closes the activity returned by onDownloadIdeBackendStarted, and a null activity logs nothing.
   */
  fun onDownloadIdeBackendFinished(activity: StructuredIdeActivity?,
                                   productId: String,
                                   parentProductCode: String,
                                   isSucceeded: Boolean = false) {
    activity?.finished(GatewayUsagesCollectorOnDownloadIdeBackendFinishedClosure(productId, parentProductCode, isSucceeded))
  }

  fun onFullDeployCycleStarted(): StructuredIdeActivity {
    return FULL_DEPLOY_CYCLE_ACTIVITY.started(null)
  }

  fun onGtwFromStandaloneIdeStarted() {
    GTW_FROM_STANDALONE_IDE_STARTED.log()
  }

  /**
   * Unlike the other finish methods, isSucceeded has no default here, so every caller must state
   * the outcome. A null activity logs nothing.
   */
  fun onFullDeployCycleFinished(activity: StructuredIdeActivity?,
                                productCode: String, parentProductCode: String, isSucceeded: Boolean) {
    activity?.finished(GatewayUsagesCollectorOnFullDeployCycleFinishedClosure(productCode, parentProductCode, isSucceeded))
  }

  fun onCheckSshConnectionCanceled() {
    onProgressCancelled(CancelType.CheckSshConnectionCancel)
  }

  fun onCheckIdeBackendCanceled() {
    onProgressCancelled(CancelType.CheckIdeBackendCancel)
  }

  fun onDownloadClientCanceled() {
    onProgressCancelled(CancelType.DownloadClientCancel)
  }

  fun onUploadWorkerBinaryCanceled() {
    onProgressCancelled(CancelType.UploadWorkerBinaryCancel)
  }

  fun onStartIdeBackendCanceled() {
    onProgressCancelled(CancelType.StartIdeBackendCancel)
  }

  fun onDownloadIdeBackendCanceled() {
    onProgressCancelled(CancelType.DownloadIdeBackendCancel)
  }

  fun onLaunchClientCanceled() {
    onProgressCancelled(CancelType.LaunchClientCancel)
  }

  /**
   * The single path for all seven cancel methods, so they share one event that differs only in the
   * cancel.type value.
   */
  private fun onProgressCancelled(type: CancelType) {
    PROGRESS_CANCELLED.log(type)
  }

  /**
   * Resolves the id to plugin info with getPluginInfoById and logs it alongside the result as two
   * vararg pairs.
   */
  fun reportInstallPlugin(id: PluginId, result: PluginInstallationResult) {
    INSTALL_PLUGIN.log(EventFields.PluginInfo.with(getPluginInfoById(id)),
                       INSTALL_PLUGIN_RESULT.with(result))
  }

  /**
   * Counts here and in the next three methods are logged as given, with no range check.
   */
  fun reportNumberOfSshHosts(numberOfHosts: Int) {
    RECENT_SSH_PROJECTS_OPENED.log(numberOfHosts)
  }

  /**
   * The count passed here is recorded under the numberOfWslInstances field.
   */
  fun reportNumberOfWslHosts(numberOfProjects: Int) {
    RECENT_WSL_PROJECTS_OPENED.log(numberOfProjects)
  }

  fun reportProjectsPerHost(numberOfProjects: Int) {
    PROJECTS_PER_HOST_REGISTERED.log(numberOfProjects)
  }

  fun reportProjectsPerWslHost(numberOfProjects: Int) {
    PROJECTS_PER_WSL_INSTANCE_REGISTERED.log(numberOfProjects)
  }

  /**
   * The AuthType constant is logged through the sshAuthType enum field.
   */
  fun onSshAuthTypeSelected(authType: AuthType) {
    SSH_AUTH_TYPE_SELECTED.log(authType)
  }

  /**
   * Passed to reportInstallPlugin and logged through the installation_result enum field, so
   * renaming a constant changes the logged value.
   */
  enum class PluginInstallationResult {
    Success,
    Error,
    IncompatibleVersion
  }
}
