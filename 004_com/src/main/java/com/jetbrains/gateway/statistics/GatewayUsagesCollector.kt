/*
 * Registers the "gateway.usages" statistics event group and exposes one logging method per tracked
 * user action. Most events are plain counters, and some carry a connector id, a backend product
 * code or a new-connection flag. Two structured activities time backend downloads and full deploy
 * cycles. Each started call returns a handle that the matching finished call closes with product
 * and success fields. Plugin installs are reported with plugin info and an outcome enum.
 */
package com.jetbrains.gateway.statistics

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.internal.statistic.utils.getPluginInfoById
import com.intellij.openapi.extensions.PluginId
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

object GatewayUsagesCollector : CounterUsagesCollector() {

  private const val GROUP_ID = "gateway.usages"

  /**
   * 6 is the group version sent with every event in this group.
   */
  private val EVENT_GROUP = EventLogGroup(GROUP_ID, 6)
  override fun getGroup(): EventLogGroup = EVENT_GROUP

  /**
   * These are the fixed connector ids allowed in the "connector" field of the connect and
   * documentation events.
   */
  @JvmField
  val Connectors = ItemsList(listOf(
    "cwm.connector",
    "space.connector",
    "ssh.connector",
    "gitpod.connector"), "connector")

  /**
   * The allowed "productId" values are the product code of each IntelliJPlatformProduct constant,
   * so adding a constant widens this list.
   */
  @JvmField
  val BackendProductIds = ItemsList(ContainerUtil.map(IntelliJPlatformProduct.values()) { value ->
    value.productCode }, "productId")

  /**
   * This boolean field is sent only with the check-connection click.
   */
  private val IS_NEW_CONNECTION = EventFields.Boolean("isNewConnection")
  private val CHECK_CONNECTION_CLICK = EVENT_GROUP.registerEvent("checkConnectionAndContinue.clicked", IS_NEW_CONNECTION)
  private val OTHER_OPTIONS_CLICK = EVENT_GROUP.registerEvent("otherOptions.clicked")
  private val UPLOAD_INSTALLER_CLICK = EVENT_GROUP.registerEvent("uploadInstaller.clicked")
  private val JETBRAINS_INSTALLER_CLICK = EVENT_GROUP.registerEvent("uploadInstaller.clicked")
  private val DOWNLOAD_LINK_CLICK = EVENT_GROUP.registerEvent("useDownloadLink.clicked")
  /**
   * The new-backend and old-backend events share the productId field, so either accepts any listed
   * product code.
   */
  private val USE_NEW_BACKEND_CLICK = EVENT_GROUP.registerEvent("useNewBackend.clicked", BackendProductIds)
  private val USE_OLD_BACKEND_CLICK = EVENT_GROUP.registerEvent("useOldBackend.clicked", BackendProductIds)
  private val OPEN_SSH_TERMINAL_CLICK = EVENT_GROUP.registerEvent("openSshTerminal.clicked")

  private val GTW_FROM_STANDALONE_IDE_STARTED = EVENT_GROUP.registerEvent("gtwFromStandaloneIde.started")

  private val CONNECT_LEFT_CLICK = EVENT_GROUP.registerEvent("connect.clicked", Connectors)
  private val DOC_LEFT_CLICK = EVENT_GROUP.registerEvent("documentation.clicked", Connectors)

  /**
   * Both activities use this field in their finish events.
   */
  private val IS_SUCCEEDED_FIELD = EventFields.Boolean("isSucceeded")

  fun onConnectLeftClick(connectorId: String) {
    CONNECT_LEFT_CLICK.log(connectorId)
  }

  fun onDocumentationClick(connectorId: String) {
    DOC_LEFT_CLICK.log(connectorId)
  }

  /**
   * The default is false, so callers that omit the argument log isNewConnection=false.
   */
  fun onCheckConnectionClick(newConnection: Boolean = false) {
    CHECK_CONNECTION_CLICK.log(newConnection)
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

  fun onUseNewBackendClick(productId: String) {
    USE_NEW_BACKEND_CLICK.log(productId)
  }

  fun onUseOldBackendClick(productId: String) {
    USE_OLD_BACKEND_CLICK.log(productId)
  }

  fun onOpenSshTerminalClick() {
    OPEN_SSH_TERMINAL_CLICK.log()
  }

  /**
   * The finish event carries the product id and success flag, while the start event carries no
   * extra fields.
   */
  private val DOWNLOAD_IDE_BACKEND_ACTIVITY = EVENT_GROUP.registerIdeActivity(
    activityName = "download.ide.backend.activity",
    finishEventAdditionalFields = arrayOf(BackendProductIds, IS_SUCCEEDED_FIELD))

  fun onDownloadIdeBackendStarted(): StructuredIdeActivity {
    // Passing null means the activity is bound to no project.
    return DOWNLOAD_IDE_BACKEND_ACTIVITY.started(null)
  }

  /**
   * A null activity makes this a no-op through ?.; if isSucceeded is omitted, a failure is
   * recorded.
   */
  fun onDownloadIdeBackendFinished(activity: StructuredIdeActivity?, productId: String, isSucceeded: Boolean = false) {
    activity?.finished {
      listOf(
        EventPair(BackendProductIds, productId),
        EventPair(IS_SUCCEEDED_FIELD, isSucceeded)
      )
    }
  }

  private val FULL_DEPLOY_CYCLE_ACTIVITY = EVENT_GROUP.registerIdeActivity(
    activityName = "full.deploy.cycle.activity",
    finishEventAdditionalFields = arrayOf(BackendProductIds, IS_SUCCEEDED_FIELD))

  fun onFullDeployCycleStarted(): StructuredIdeActivity {
    return FULL_DEPLOY_CYCLE_ACTIVITY.started(null)
  }

  fun onGtwFromStandaloneIdeStarted() {
    GTW_FROM_STANDALONE_IDE_STARTED.log()
  }

  /**
   * This matches the download finish, except isSucceeded has no default and must be given.
   */
  fun onFullDeployCycleFinished(activity: StructuredIdeActivity?, productCode: String, isSucceeded: Boolean) {
    activity?.finished {
      listOf(
        EventPair(BackendProductIds, productCode),
        EventPair(IS_SUCCEEDED_FIELD, isSucceeded)
      )
    }
  }

  /**
   * Values are logged through INSTALL_PLUGIN_RESULT as their constant names.
   */
  enum class PluginInstallationResult {
    Success, Error, IncompatibleVersion;
  }

  private val INSTALL_PLUGIN_RESULT = EventFields.Enum<PluginInstallationResult>("installation_result")
  /**
   * As a vararg event, it takes its fields as name/value pairs built with with().
   */
  private val INSTALL_PLUGIN = EVENT_GROUP.registerVarargEvent("install_plugin",
                                                               EventFields.PluginInfo,
                                                               INSTALL_PLUGIN_RESULT)

  fun reportInstallPlugin(id: PluginId, result: PluginInstallationResult) {
    // getPluginInfoById resolves the id into the PluginInfo value this field records.
    INSTALL_PLUGIN.log(EventFields.PluginInfo.with(getPluginInfoById(id)), INSTALL_PLUGIN_RESULT.with(result))
  }
}
