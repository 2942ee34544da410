/*
 * Records Gateway usage statistics in event log group gateway.usages, version 1. Click handlers
 * log counter events, and two of these carry a connector id reduced to a fixed enum. The download
 * and full-deploy flows are logged as activities. The caller keeps the StructuredIdeActivity
 * returned by a started method and later passes it, with a success flag, to the matching finished
 * method.
 */
package com.jetbrains.gateway.statistics

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.PrimitiveEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object GatewayUsagesCollector : CounterUsagesCollector() {
  private const val GROUP_ID = "gateway.usages"
  private val EVENT_GROUP = EventLogGroup(GROUP_ID, 1)

  override fun getGroup(): EventLogGroup = EVENT_GROUP

  @JvmField
  val Connectors: PrimitiveEventField<String> = object : PrimitiveEventField<String>() {
    // Only these connector ids are logged as given; any other value is logged as unknown.
    val knownConnectorsList = listOf(
      "cwm.connector",
      "space.connector",
      "ssh.connector"
    )

    override val name: String = "connector"

    // Produces {enum:unknown|cwm.connector|space.connector|ssh.connector}, so the rule allows
    // exactly the values addData can write.
    override val validationRule: List<String> = listOf("{enum:unknown|" + knownConnectorsList.joinToString("|") + '}')

    override fun addData(fuData: FeatureUsageData, value: String?) {
      // Null, empty or unlisted ids all become unknown; for example "foo.connector" is logged as
      // unknown, while "ssh.connector" passes through.
      fuData.addData(name, if (value.isNullOrEmpty() || !knownConnectorsList.contains(value)) "unknown" else value)
    }
  }

  /**
   * Attached to the finish events of both activities below, so each finish records success or
   * failure.
   */
  internal val IS_SUCCEEDED_FIELD = EventFields.Boolean("isSucceeded")
  private val IS_NEW_CONNECTION = EventFields.Boolean("isNewConnection")

  private val CHECK_CONNECTION_CLICK = EVENT_GROUP.registerEvent(
    "checkConnectionAndContinue.clicked",
    IS_NEW_CONNECTION
  )
  private val OTHER_OPTIONS_CLICK = EVENT_GROUP.registerEvent("otherOptions.clicked")
  private val UPLOAD_INSTALLER_CLICK = EVENT_GROUP.registerEvent("uploadInstaller.clicked")
  private val DOWNLOAD_LINK_CLICK = EVENT_GROUP.registerEvent("useDownloadLink.clicked")
  private val USE_NEW_BACKEND_CLICK = EVENT_GROUP.registerEvent("useNewBackend.clicked")
  private val USE_OLD_BACKEND_CLICK = EVENT_GROUP.registerEvent("useOldBackend.clicked")
  private val OPEN_SSH_TERMINAL_CLICK = EVENT_GROUP.registerEvent("openSshTerminal.clicked")

  private val GTW_FROM_STANDALONE_IDE_STARTED = EVENT_GROUP.registerEvent("gtwFromStandaloneIde.started")

  private val CONNECT_LEFT_CLICK = EVENT_GROUP.registerEvent(
    "connect.clicked",
    Connectors
  )

  private val DOC_LEFT_CLICK = EVENT_GROUP.registerEvent(
    "documentation.clicked",
    Connectors
  )

  /**
   * Registering isSucceeded as a finish-only field means it appears when the activity ends, not
   * when it starts.
   */
  private val DOWNLOAD_IDE_BACKEND_ACTIVITY = EVENT_GROUP.registerIdeActivity("download.ide.backend.activity", finishEventAdditionalFields = arrayOf(IS_SUCCEEDED_FIELD))
  private val FULL_DEPLOY_CYCLE_ACTIVITY = EVENT_GROUP.registerIdeActivity("full.deploy.cycle.activity", finishEventAdditionalFields = arrayOf(IS_SUCCEEDED_FIELD))

  fun onConnectLeftClick(connectorId: String) {
    CONNECT_LEFT_CLICK.log(connectorId)
  }

  fun onDocumentationClick(connectorId: String) {
    DOC_LEFT_CLICK.log(connectorId)
  }

  fun onCheckConnectionClick(newConnection: Boolean = false) {
    CHECK_CONNECTION_CLICK.log(newConnection)
  }

  fun onOtherOptionsClick() {
    OTHER_OPTIONS_CLICK.log()
  }

  fun onUploadInstallerClick() {
    UPLOAD_INSTALLER_CLICK.log()
  }

  fun onUseDownloadLinkClick() {
    DOWNLOAD_LINK_CLICK.log()
  }

  fun onUseNewBackendClick() {
    USE_NEW_BACKEND_CLICK.log()
  }

  fun onUseOldBackendClick() {
    USE_OLD_BACKEND_CLICK.log()
  }

  fun onOpenSshTerminalClick() {
    OPEN_SSH_TERMINAL_CLICK.log()
  }

  fun onDownloadIdeBackendStarted(): StructuredIdeActivity {
    // Starts without a project; the returned activity must be kept for
    // onDownloadIdeBackendFinished.
    return DOWNLOAD_IDE_BACKEND_ACTIVITY.started(null)
  }

  fun onDownloadIdeBackendFinished(activity: StructuredIdeActivity?, isSucceeded: Boolean = false) {
    // A null activity makes this a no-op. isSucceeded defaults to false, so omitting it records a
    // failure.
    activity?.finished { listOf(EventPair<Boolean>(IS_SUCCEEDED_FIELD, isSucceeded)) }
  }

  fun onFullDeployCycleStarted(): StructuredIdeActivity {
    return FULL_DEPLOY_CYCLE_ACTIVITY.started(null)
  }

  fun onGtwFromStandaloneIdeStarted() {
    GTW_FROM_STANDALONE_IDE_STARTED.log()
  }

  /**
   * Unlike the download variant, the success flag has no default here, so callers must state it.
   */
  fun onFullDeployCycleFinished(activity: StructuredIdeActivity?, isSucceeded: Boolean) {
    activity?.finished { listOf(EventPair<Boolean>(IS_SUCCEEDED_FIELD, isSucceeded)) }
  }
}
