package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.SshDeployFlowUtilCheckProjectAlreadyOpenedDialogResultClosure
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

/** Counts a cancelled backend start. */
internal object HostRunMethodsEnsureHostRunningOnProjectClosure2 : () -> Unit {
  override fun invoke() = GatewayUsagesCollector.onStartIdeBackendCanceled()
}

/** Any status of a backend at the IDE path for the project, or null while there is none. */
internal class HostRunMethodsEnsureHostRunningOnProjectClosure3(
  private val worker: HighLevelHostAccessor,
  private val remoteIdePath: ShellArgument.RemotePath,
  private val remoteProjectPath: ShellArgument.RemotePath,
) : suspend () -> UnattendedHostStatus? {
  override suspend fun invoke(): UnattendedHostStatus? = HostRunMethods.getAnyStatus(worker, remoteIdePath, remoteProjectPath)
}

/** Whether the backend process for the project is still alive: waiting for its status makes sense only then. */
internal class HostRunMethodsEnsureHostRunningOnProjectGoodStatusClosure6x1(
  private val worker: HighLevelHostAccessor,
  private val remoteProjectPath: ShellArgument.RemotePath,
) : suspend () -> Boolean {
  /**
   * Lets a wait for a good status end early once the process has died.
   */
  override suspend fun invoke(): Boolean = worker.isBackendHostProcessAlive(remoteProjectPath)
}

/** The status of the backend once it serves the project, or null while it does not. */
internal class HostRunMethodsEnsureHostRunningOnProjectGoodStatusClosure6x2(
  private val worker: HighLevelHostAccessor,
  private val remoteIdePath: ShellArgument.RemotePath,
  private val remoteProjectPath: ShellArgument.RemotePath,
) : suspend () -> UnattendedHostStatus? {
  /**
   * This check is stricter than getAnyStatus: a backend that does not yet serve this project gives
   * null.
   */
  override suspend fun invoke(): UnattendedHostStatus? =
    HostRunMethods.getStatusWithSuitableRemoteProject(worker, remoteIdePath, remoteProjectPath)
}

/** The same waits for a backend that was just started. */
internal typealias HostRunMethodsOpenProjectStatusClosure2x1 = HostRunMethodsEnsureHostRunningOnProjectGoodStatusClosure6x1
/**
 * These are aliases, so a change to the classes above affects both flows.
 */
internal typealias HostRunMethodsOpenProjectStatusClosure2x2 = HostRunMethodsEnsureHostRunningOnProjectGoodStatusClosure6x2

/** A status is awaited until it is good. */
internal class HostRunMethodsWaitForGoodStatusClosure3(private val methods: HostRunMethods) : (UnattendedHostStatus?) -> Boolean {
  override fun invoke(status: UnattendedHostStatus?): Boolean = methods.isStatusGood(status)
}

/** Any status ends the wait. */
internal object HostRunMethodsWaitForAnyStatusClosure2 : (UnattendedHostStatus?) -> Boolean {
  /**
   * Stops waiting on the first non-null status, even one that is not good.
   */
  override fun invoke(status: UnattendedHostStatus?): Boolean = status != null
}

/** Asks whether to keep the backend already running on the project or to replace it by the one deployed. */
internal typealias HostRunMethodsAskUserIfShouldUseAlreadyRunningHostDialogResultClosure = SshDeployFlowUtilCheckProjectAlreadyOpenedDialogResultClosure

/** Stops the backend that already runs on the project. */
internal class HostRunMethodsAskUserIfShouldUseAlreadyRunningHostClosure2(
  private val context: HostDeployInputs.FullySpecified,
  private val remoteProjectPath: ShellArgument.RemotePath,
  private val oldHostStatus: UnattendedHostStatus,
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    val worker = context.hostAccessor
    // Uses the IDE path from the old backend's own status, which can differ from the path just
    // deployed.
    worker.killHostIde(makeRemotePath(worker, oldHostStatus.idePath), remoteProjectPath)
  }
}

