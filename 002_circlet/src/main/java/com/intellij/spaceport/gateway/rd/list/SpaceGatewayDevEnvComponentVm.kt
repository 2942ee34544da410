/*
 * View model for one dev environment row in a list. It merges the server-side environment with an
 * optional local state override, works out error details from that, and builds the row's menu of
 * additional actions. Each action holds an enabled check that runs when the check is called, and a
 * handler that usually calls the workspace service inside a coroutine started under lt. Restart
 * waits until the environment leaves its failed states before asking connectVm to connect.
 * Hibernation closes the client after the request, and log download runs a modal task that blocks
 * on two IO downloads.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.common.permissions.AppFeatureFlag
import circlet.platform.client.resolve
import circlet.rd.api.IdeType
import circlet.rd.api.RdEnvironmentAction
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.impl.rdWorkspaceService
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.workspaces.Workspace
import com.intellij.ide.BrowserUtil
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.Messages
import com.intellij.spaceport.gateway.launchBackground
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.rd.ssh.SshConnectionDialog
import com.intellij.spaceport.utils.SpaceUrls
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
 * Every derived property, launched coroutine and background call below is tied to lt, so lt must
 * outlive any action a user can still trigger from the row.
 */
class SpaceGatewayDevEnvComponentVm(
    private val lt: Lifetime,
    internal val space: Workspace,
    val devEnv: Property<Rd_Workspace>,
    val connectVm: SpaceGatewayRdListConnectVm,
    val instanceType: Property<RdInstanceTypeDTO?>,
) {

    /**
     * The enabled check defaults to always true, and the action gets a component to use as a
     * dialog parent; of the actions here, only the report-problem action uses it.
     */
    data class AdditionalAction(val name: String, val enabled: () -> Boolean = { true }, val action: (JComponent) -> (Unit))

    val isHovered: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * When this is non-null it overrides the server state in state, so the row can show a state
     * before devEnv catches up.
     */
    private val locallyChangedState: MutableProperty<RdWorkspaceState?> = mutableProperty(null)

    /**
     * Example: the server reports Running and the override is null, so the result is Running; if
     * the override is set, the override wins whatever the server says.
     */
    val state: Property<RdWorkspaceState> = lt.map(devEnv, locallyChangedState)
    { currentRdWorkspace: Rd_Workspace, currentLocallyChangedStatus: RdWorkspaceState? ->
        currentLocallyChangedStatus ?: currentRdWorkspace.state
    }

    /**
     * This is true while the server has a pending delayed deletion, and it is re-evaluated
     * whenever devEnv changes.
     */
    val deletionScheduled = lt.derived { devEnv.live.delayedDeletion != null }

    /**
     * A reason is kept only for Unhealthy, Failed and FailedToStart, so an old stateReason is
     * dropped once the environment leaves those states.
     */
    private val errorStateReason: Property<String?> = lt.map(devEnv) { it ->
        when (it.state) {
            RdWorkspaceState.Unhealthy,
            RdWorkspaceState.Failed,
            RdWorkspaceState.FailedToStart,
            -> it.stateReason
            else -> null
        }
    }

    /**
     * The state comes from the possibly overridden state, but the reason always comes from the
     * server snapshot. Example: the server says Failed with a reason, but the override is Running,
     * so the result is null.
     */
    val errorState: Property<DevEnvErrorState?> = lt.map(state, errorStateReason) { envState: RdWorkspaceState,
                                                                                   envStateReason: String? ->
        when (envState) {
            RdWorkspaceState.Unhealthy,
            RdWorkspaceState.Failed,
            RdWorkspaceState.FailedToStart,
            -> DevEnvErrorState(envState, envStateReason)
            else -> null
        }
    }

    val ide: Property<IdeType?> = lt.map(devEnv) { it ->
        it.ideType
    }

    /**
     * Each next() call ends the previous lifetime, so starting a second restart cancels the first
     * one's wait and connect.
     */
    private val restartLifetimes = SequentialLifetimes(lt)

    /**
     * The environment is captured per derived evaluation, so the action is rebuilt on each devEnv
     * change. It is enabled only when ACTIVATE is among the available actions and the state is
     * Failed or FailedToStart.
     */
    private val restartAction: Property<AdditionalAction> = lt.derived {
        val env = devEnv.live
        AdditionalAction(
            name = SpaceportGatewayBundle.message("rd.list.restart"),
            enabled = {
                (env.access?.availableActions?.contains(RdEnvironmentAction.ACTIVATE) == true) && (env.state in setOf(
                    RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart
                ))
            },
            action = { restartAndConnect() })
    }

    private val openInWebAction: AdditionalAction = AdditionalAction(
        name = SpaceportGatewayBundle.message("rd.list.open.in.web"),
        action = { openInWeb() }
    )

    private val renameAction: AdditionalAction = AdditionalAction(
        name = SpaceportGatewayBundle.message("rd.list.rename"),
        action = { rename() }
    )

    private val downloadLogs: AdditionalAction = AdditionalAction(
        name = SpaceportGatewayBundle.message("rd.list.download.logs"),
        action = { downloadLogs() }
    )

    /**
     * The feature flag set is read each time enabled is called, not tracked reactively, so the
     * result reflects the flags at that moment.
     */
    private val reportProblemAction: AdditionalAction = AdditionalAction(
        SpaceportGatewayBundle.message("rd.list.report.problem"),
        enabled = {
            space.featureFlags.enabledFeatureFlags.value.contains(AppFeatureFlag.RdTroubleshootClientLogs.name)
        },
        action = { reportProblem(it) })

    /**
     * The action asks for a yes/no confirmation with no parent component, and only after the user
     * says yes is the work launched under lt on the Ui dispatcher.
     */
    private val deleteEnvAction = lt.derived {
        val env = devEnv.live
        AdditionalAction(
            name = SpaceportGatewayBundle.message("rd.list.delete.environment"),
            enabled = { env?.access?.availableActions?.contains(RdEnvironmentAction.DELETE) ?: false },
            action = {
                if (MessageDialogBuilder.yesNo(
                        title = SpaceportGatewayBundle.message("dialog.title.delete.dev.environment"),
                        message = SpaceportGatewayBundle.message("dialog.message.delete.dev.environment.text")
                    ).ask(null)
                ) {
                    launch(lt, Ui, block = SpaceGatewayDevEnvComponentVmDeleteEnvActionClosure1x2x1(this@SpaceGatewayDevEnvComponentVm))
                }
            }
        )
    }

    /**
     * Enabled only when STOP is listed; if access or its actions are missing, the check yields
     * false.
     */
    private val hibernateEnvAction = lt.derived {
        val env = devEnv.live
        AdditionalAction(
            name = SpaceportGatewayBundle.message("rd.list.hibernate"),
            enabled = { env?.access?.availableActions?.contains(RdEnvironmentAction.STOP) ?: false },
            action = { stopDevEnv() }
        )
    }

    /**
     * Enabled only when REACTIVATE is listed; a missing access object disables it.
     */
    private val activateEnvAction = lt.derived {
        AdditionalAction(
            name = SpaceportGatewayBundle.message("rd.list.activate"),
            enabled = {
                devEnv.live.access?.availableActions?.contains(RdEnvironmentAction.REACTIVATE) ?: false
            },
            action = {
                launch(lt, Ui, block = SpaceGatewayDevEnvComponentVmActivateEnvActionClosure1x2x1(this@SpaceGatewayDevEnvComponentVm))
            }
        )
    }

    /**
     * Enabled while SSH connection parameters exist. The action re-reads the current value and
     * does nothing if the parameters have disappeared since.
     */
    private val sshConfigAction = lt.derived {
        AdditionalAction(
            SpaceportGatewayBundle.message("rd.list.copy.ssh.config"),
            enabled = { devEnv.live.sshConnectionParams != null },
            action = {
                devEnv.value.sshConnectionParams?.let {
                    SshConnectionDialog(it).show()
                }
            }
        )
    }

    /**
     * The list order is the menu order. Derived actions are read through live so the list
     * refreshes when they are rebuilt, while the fixed actions are reused as they are.
     */
    val additionalActions: Property<List<AdditionalAction>> = lt.derived {
        listOf(
            restartAction.live,
            openInWebAction,
            hibernateEnvAction.live,
            activateEnvAction.live,
            sshConfigAction.live,
            renameAction,
            deleteEnvAction.live,
            downloadLogs,
            reportProblemAction,
        )
    }

    /**
     * The restart request is sent with the id of the current environment, then the coroutine
     * suspends until devEnv reports a non-failed state.
     */
    private fun restartAndConnect() {
        restartLifetimes.next().launchOnUi {
            devEnv.value.let {
                space.client.api.rdWorkspaceService().restartWorkspace(
                    it.id
                )
            }
            // wait until the environment is no longer in a failed state
            devEnv.awaitTrue { it.state !in listOf(RdWorkspaceState.FailedToStart, RdWorkspaceState.Failed) }
            // Connecting only after the wait avoids trying to connect to an environment that is
            // still Failed or FailedToStart.
            connectVm.connect()
        }
    }

    fun openInWeb() {
        val env = devEnv.value
        val number = env.number
        val project = env.project
        val projectKey = project.resolve().key.key
        // The URL is built only from the server and the environment id.
        BrowserUtil.browse(SpaceUrls.rd(space.server, env.id))
    }

    /**
     * Opens a rename dialog prefilled with the current name and sends the new name in the
     * background.
     */
    fun rename() {
        val ws = devEnv.value
        val name = Messages.InputDialog(
            SpaceportGatewayBundle.message("rename.dev.env.dialog.title"),
            SpaceportGatewayBundle.message("rename.dev.env.dialog.label"),
            null, ws.name, SpaceGatewayDevEnvComponentVmRenameDialogClosure()
        ).let {
            it.show()
            // A cancelled dialog gives a null input string, so the method returns without sending
            // any request.
            it.inputString ?: return
        }
        // ws was captured before the dialog opened, so the rename goes to the environment that was
        // shown then, even if devEnv changed meanwhile.
        lt.launchBackground {
            space.client.api.rdWorkspaceService()
                .renameWorkspace(ws.id, name)
        }
    }

    /**
     * hibernateWorkspace is called first; closeClient runs only after that call returns, and is
     * skipped if it throws.
     */
    fun stopDevEnv() {
        launch(lt, Ui) {
            val rdWs = space.client.api.rdWorkspaceService()
            rdWs.hibernateWorkspace(devEnv.value.id)
            connectVm.closeClient()
        }
    }

    fun cancelDeletion() {
        launch(lt, Ui) {
            val rdWs = space.client.api.rdWorkspaceService()
            // Asks the server to drop the pending delayed deletion; deletionScheduled updates when
            // devEnv reflects it.
            rdWs.cancelDeletion(devEnv.value.id)
        }
    }

    private fun reportProblem(parent: JComponent) {
        // The action's component is passed as the parent for the report UI.
        SpaceGatewayReport(lt.union(), devEnv, space, parent).report()
    }

    /**
     * Runs as a cancellable modal task with no project, so the user waits until both log files are
     * fetched.
     */
    private fun downloadLogs() {
        object :
            Task.Modal(
                null, null, SpaceportGatewayBundle.message("rd.list.downloading.logs") + "…", true
            ) {
            override fun run(indicator: ProgressIndicator) {
                indicator.isIndeterminate = false
                val ideLogs = download(
                    SpaceUrls.rdIdeLogs(space.server, devEnv.value.id),
                    "ide-logs.", indicator
                )

                // Progress is set to half after the first of the two downloads finishes.
                indicator.fraction = 0.5

                val containerLogs = download(
                    SpaceUrls.rdContainerLogs(space.server, devEnv.value.id),
                    "container-logs.", indicator
                )

                // Both files are revealed only after both downloads succeed; an exception from
                // either download ends run before anything is revealed.
                RevealFileAction.openFile(ideLogs)
                RevealFileAction.openFile(containerLogs)
            }

            /**
             * This blocks the task thread on a future for the coroutine started on Dispatchers.IO,
             * so a download failure surfaces through get() here.
             */
            private fun download(url: String, fileName: String, progress: ProgressIndicator): Path {
                return lt.async(
                    Dispatchers.IO,
                    block = SpaceGatewayDevEnvComponentVmDownloadLogsDownloadClosure2x1(
                        fileName, progress, url, this@SpaceGatewayDevEnvComponentVm
                    )
                ).asCompletableFuture().get()
            }
        }.queue()
    }
}
