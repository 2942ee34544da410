/*
 * Backs one dev environment row in the gateway list. It combines the incoming devEnv property and
 * a local state override into state, errorState and ide. It also builds the menu of additional
 * actions, each of which calls the workspace service through space.client or opens a browser,
 * dialog or modal task. Every derived value and coroutine is bound to lt, so they stop when that
 * lifetime ends. Restart, hibernate, activate and delete actions are rebuilt whenever devEnv
 * changes, and additionalActions re-reads them so the menu follows.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.common.permissions.AppFeatureFlag
import circlet.platform.client.resolve
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.impl.rdWorkspaceService
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.workspaces.Workspace

import com.intellij.ide.BrowserUtil
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.ui.Messages
import com.intellij.spaceport.gateway.launchBackground
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.utils.SpaceUrls

import java.awt.datatransfer.StringSelection
import java.nio.file.Path

import javax.swing.JComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.asCompletableFuture

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.union

import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * lt owns every derived property and launched coroutine below; instanceType is kept as given and
 * is not read anywhere in this class.
 */
class SpaceGatewayDevEnvComponentVm(internal val lt: Lifetime,
                                           internal val space: Workspace,
                                           val devEnv: Property<Rd_Workspace>,
                                           val connectVm: SpaceGatewayRdListConnectVm,
                                           val instanceType: Property<RdInstanceTypeDTO?>) {
  val isHovered = mutableProperty(false)

  /**
   * Starts as null and is fed, together with devEnv, into the closure that yields state.
   */
  private val locallyChangedState: MutableProperty<RdWorkspaceState?> = mutableProperty(null)
  val state: Property<RdWorkspaceState> = lt.map(devEnv, locallyChangedState, SpaceGatewayDevEnvComponentVmStateClosure)
  /**
   * True whenever the current workspace carries a delayedDeletion value; it is recomputed on every
   * devEnv change.
   */
  val deletionScheduled = lt.derived {
    devEnv.live.delayedDeletion != null
  }
  private val errorStateReason = lt.map(devEnv, SpaceGatewayDevEnvComponentVmErrorStateReasonClosure)
  val errorState = lt.map(state, errorStateReason, SpaceGatewayDevEnvComponentVmErrorStateClosure)
  val ide = lt.map(devEnv, SpaceGatewayDevEnvComponentVmIdeClosure)

  /**
   * Each restart takes a fresh lifetime from next(), which ends the previous restart's lifetime,
   * so an earlier restart's wait and connect do not run on after a new one starts.
   */
  private val restartLifetimes = SequentialLifetimes(lt)
  /**
   * The workspace snapshot is captured when the action is built and passed to the first closure;
   * the view model itself goes to the second.
   */
  private val restartAction = lt.derived {
    val env = devEnv.live
    AdditionalAction(SpaceportGatewayBundle.message("rd.list.restart"),
                     SpaceGatewayDevEnvComponentVmRestartActionClosure1x1(env),
                     SpaceGatewayDevEnvComponentVmRestartActionClosure1x2(this@SpaceGatewayDevEnvComponentVm))
  }

  /**
   * Steps run in order: send the restart request, suspend until devEnv satisfies the awaited
   * predicate, and only then ask connectVm to connect.
   */
  internal fun restartAndConnect() {
    restartLifetimes.next().launchOnUi {
      val ws = devEnv.value
      space.client.api.rdWorkspaceService().restartWorkspace(ws.id)
      devEnv.awaitTrue(predicate = SpaceGatewayDevEnvComponentVmRestartAndConnectClosure1x1)
      connectVm.connect()
    }
  }

  private val openInWebAction = AdditionalAction(SpaceportGatewayBundle.message("rd.list.open.in.web"), action = {
    openInWeb()
  })

  fun openInWeb() {
    val env = devEnv.value
    // number and project key are read but not used in the URL
    env.number
    env.project.resolve().key.key
    // The URL is built only from the server and the workspace id.
    BrowserUtil.browse(SpaceUrls.rd(space.server, env.id))
  }

  private val renameAction = AdditionalAction(SpaceportGatewayBundle.message("rd.list.rename"), action = {
    rename()
  })

  fun rename() {
    val ws = devEnv.value
    val dialog = Messages.InputDialog(
      SpaceportGatewayBundle.message("rename.dev.env.dialog.label"),
      SpaceportGatewayBundle.message("rename.dev.env.dialog.title"),
      null,
      ws.name,
      SpaceGatewayDevEnvComponentVmRenameDialogClosure()
    )
    // The input dialog is modal, so show() returns only after the user closes it.
    dialog.show()
    // A null input ends the method without sending any rename request.
    val newName = dialog.inputString ?: return

    // The rename call runs on a background coroutine under lt, using the id captured before the
    // dialog opened.
    lt.launchBackground {
      space.client.api.rdWorkspaceService().renameWorkspace(ws.id, newName)
    }
  }

  private val downloadLogs = AdditionalAction(SpaceportGatewayBundle.message("rd.list.download.logs"), action = {
    downloadLogs()
  })

  /**
   * The enabled check reads the current feature-flag set each time it is evaluated, so the action
   * tracks that flag while the row exists.
   */
  private val reportProblemAction =
    AdditionalAction(SpaceportGatewayBundle.message("rd.list.report.problem"), action = {
      reportProblem(it)
    }, enabled = {
      space.featureFlags.enabledFeatureFlags.value.contains(AppFeatureFlag.RdTroubleshootClientLogs.name)
    })

  private val deleteEnvAction = lt.derived {
    val env = devEnv.live
    AdditionalAction(SpaceportGatewayBundle.message("rd.list.delete.environment"),
                     SpaceGatewayDevEnvComponentVmDeleteEnvActionClosure1x1(env),
                     SpaceGatewayDevEnvComponentVmDeleteEnvActionClosure1x2(this@SpaceGatewayDevEnvComponentVm))
  }

  /**
   * The workspace is asked to hibernate first, and the client is closed only after that call
   * returns, both on the UI dispatcher.
   */
  fun stopDevEnv() {
    launch(lt, Ui) {
      space.client.api.rdWorkspaceService().hibernateWorkspace(devEnv.value.id)
      connectVm.closeClient()
    }
  }

  private val hibernateEnvAction = lt.derived {
    val env = devEnv.live
    AdditionalAction(SpaceportGatewayBundle.message("rd.list.hibernate"),
                     SpaceGatewayDevEnvComponentVmHibernateEnvActionClosure1x1(env),
                     SpaceGatewayDevEnvComponentVmHibernateEnvActionClosure1x2(this@SpaceGatewayDevEnvComponentVm))
  }

  private val activateEnvAction = lt.derived {
    AdditionalAction(SpaceportGatewayBundle.message("rd.list.activate"),
                     SpaceGatewayDevEnvComponentVmActivateEnvActionClosure1x1(this, this@SpaceGatewayDevEnvComponentVm),
                     SpaceGatewayDevEnvComponentVmActivateEnvActionClosure1x2(this@SpaceGatewayDevEnvComponentVm))
  }

  /**
   * Sends cancelDeletion for the workspace id current at launch time.
   */
  fun cancelDeletion() {
    launch(lt, Ui) {
      space.client.api.rdWorkspaceService().cancelDeletion(devEnv.value.id)
    }
  }

  /**
   * Enabled only while the current workspace has SSH parameters; the action reads devEnv again at
   * click time and puts the host entry on the clipboard.
   */
  private val copySshConfigAction = AdditionalAction(SpaceportGatewayBundle.message("rd.list.copy.ssh.config"),
                                                     enabled = { devEnv.value.sshConnectionParams != null },
                                                     action = {
                                                       CopyPasteManager.getInstance()
                                                         .setContents(StringSelection(devEnv.value.sshConnectionParams?.configFileHostEntry()))
                                                     })

  /**
   * The menu order is fixed. Reading the four lt.derived actions via live makes this list
   * recompute whenever one of them is rebuilt.
   */
  val additionalActions: Property<List<AdditionalAction>> = lt.derived {
    listOf(restartAction.live,
           openInWebAction,
           hibernateEnvAction.live,
           activateEnvAction.live,
           copySshConfigAction,
           renameAction,
           deleteEnvAction.live,
           downloadLogs,
           reportProblemAction)
  }

  /**
   * When no enabled check is given, a shared default closure is used; action receives the
   * component the menu was opened from.
   */
  data class AdditionalAction(val name: String,
                              val enabled: () -> Boolean = SpaceGatewayDevEnvComponentVmAdditionalActionClosure,
                              val action: (JComponent) -> Unit)

  private fun reportProblem(parent: JComponent) {
    /**
     * Hands the live devEnv property, not a snapshot, to the report, together with the workspace
     * and parent component.
     */
    SpaceGatewayReport(lt.union(), devEnv, space, parent).report()
  }

  private fun downloadLogs() {
    // A cancellable modal task that takes the localized downloading-logs title with an ellipsis
    // appended.
    object :
      Task.Modal(null, null, SpaceportGatewayBundle.message("rd.list.downloading.logs") + "…", true) {
      override fun run(indicator: ProgressIndicator) {
        // Progress is determinate: 0.5 after the IDE logs finish, and the container logs download
        // only afterwards, so both files are revealed after both downloads return.
        indicator.isIndeterminate = false

        val ideLogs = download(SpaceUrls.rdIdeLogs(space.server, devEnv.value.id), "ide-logs.", indicator)
        indicator.fraction = 0.5
        val containerLogs = download(SpaceUrls.rdContainerLogs(space.server, devEnv.value.id), "container-logs.", indicator)

        RevealFileAction.openFile(ideLogs)
        RevealFileAction.openFile(containerLogs)
      }

      /**
       * Starts the download closure on Dispatchers.IO under lt, then blocks the task thread on
       * get() until a Path comes back; a failed download makes get() throw, so the files are not
       * revealed.
       */
      private fun download(url: String, fileName: String, progress: ProgressIndicator): Path =
        lt.async(Dispatchers.IO,
                 block = SpaceGatewayDevEnvComponentVmDownloadLogsDownloadClosure2x1(fileName, progress, url,
                                                                                   this@SpaceGatewayDevEnvComponentVm))
          .asCompletableFuture().get()
    }.queue()
  }
}
