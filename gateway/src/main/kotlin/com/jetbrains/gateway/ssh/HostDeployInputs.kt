package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper

/**
 * The inputs of a deploy, in the order they become known: the host's command executor, then the worker
 * deployed on it, then the project and the IDE to run. Each stage keeps what the earlier ones know.
 */
sealed class HostDeployInputs {
  /**
   * Open so each later stage extends it: a check for WithHostInfo also matches WithDeployedWorker
   * and FullySpecified.
   */
  open class WithHostInfo(val loggingCommandExecutor: LoggingHostCommandExecutorWrapper) : HostDeployInputs() {
    /**
     * Builds a new object and leaves this one unchanged, so an earlier stage held elsewhere stays
     * valid.
     */
    fun upgrade(hostAccessor: HighLevelHostAccessor): WithDeployedWorker = WithDeployedWorker(hostAccessor, this)

    override fun toString(): String = "WithHostInfo(host=${loggingCommandExecutor.host})"
  }

  /**
   * Only the executor is taken from hostInfo; the hostInfo object itself is not kept.
   */
  open class WithDeployedWorker(val hostAccessor: HighLevelHostAccessor, hostInfo: WithHostInfo)
    : WithHostInfo(hostInfo.loggingCommandExecutor) {
    fun upgrade(remoteProjectPath: String, deployTarget: DeployTargetInfo): FullySpecified = FullySpecified(remoteProjectPath, deployTarget, this)

    override fun toString(): String = "WithDeployedWorker(host=${loggingCommandExecutor.host})"
  }

  class FullySpecified(val remoteProjectPath: String, val deployTarget: DeployTargetInfo, worker: WithDeployedWorker)
    : WithDeployedWorker(worker.hostAccessor, worker) {
    /**
     * The project path and target appear in logs; the host accessor does not.
     */
    override fun toString(): String = "FullySpecified(host=${loggingCommandExecutor.host}, project=$remoteProjectPath, target=$deployTarget)"
  }
}
