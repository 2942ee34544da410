/*
 * Builds and holds the deploy context for a WSL distribution, pairing the distribution with deploy
 * inputs that go from plain host inputs, to inputs with a deployed worker, to fully specified
 * ones. fromParameters looks up the distribution by its wslId in a link parameter map, deploys a
 * worker, and upgrades the inputs only when both a project path and a deploy target were given.
 * toParameters turns a context back into such a map. The derived properties read deployData only
 * when it is the matching subtype and are null otherwise.
 */
package com.jetbrains.gateway.wsl

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.wsl.execution.wslHostDeployInputs

class WslMultistagePanelContext(override var deployData: HostDeployInputs? = null) : HostDeployContext<WSLDistribution> {
  override var config: WSLDistribution? = null

  override val remoteProjectPath: String?
    get() = (deployData as? HostDeployInputs.FullySpecified)?.remoteProjectPath

  private val deployTarget: DeployTargetInfo?
    get() = (deployData as? HostDeployInputs.FullySpecified)?.deployTarget

  override val hostAccessor: HighLevelHostAccessor?
    get() = (deployData as? HostDeployInputs.WithDeployedWorker)?.hostAccessor

  fun toParameters(): Map<String, String> {
    // A missing distribution or project path becomes an empty string, so the map always has all
    // three keys.
    val wslId = config?.msId ?: ""
    val readyLink = mapOf(
      "type" to "wsl",
      wslMsIdParameter to wslId,
      "projectPath" to (remoteProjectPath ?: "")
    )
    // With map plus, entries from the right side win, so a link parameter named projectPath would
    // replace the one set above.
    return readyLink + (deployTarget?.gtwLinkParameters ?: emptyMap())
  }

  override fun toString(): String =
    "<Context(projectPath=${remoteProjectPath},wslId=${config?.msId}, deployTarget=${deployTarget}>"

  companion object {
    private val logger = Logger.getInstance(WslMultistagePanelContext::class.java)
    const val wslMsIdParameter = "wslId"

    private suspend fun fromWslDistributionWithDeployInfo(
      progressIndicator: ProgressIndicator,
      distribution: WSLDistribution,
      remoteProjectPath: String?,
      deployTarget: DeployTargetInfo?
    ): WslMultistagePanelContext {
      val result = WslMultistagePanelContext()
      result.config = distribution
      result.deployData = distribution.wslHostDeployInputs()

      // A null worker means the deploy failed, and the context is returned with its unupgraded
      // host inputs.
      val deployedWorker = DeployFlowUtil.checkHostAndDeployWorker(progressIndicator, result)
      if (deployedWorker == null) {
        logger.info("Worker deploy failed, returning underspecified deploy info for a WSL distribution ${distribution.msId}")
        return result
      }

      if (remoteProjectPath != null && deployTarget != null) {
        // This cast expects the deploy step to have left deployData as WithDeployedWorker.
        result.deployData = (result.deployData as HostDeployInputs.WithDeployedWorker).upgrade(remoteProjectPath, deployTarget)
      }

      return result
    }

    private suspend fun findWslDistribution(parameters: Map<String, String>): WSLDistribution? {
      // A missing wslId throws at once rather than returning null.
      val distributionMsId = parameters[wslMsIdParameter] ?: error("Cannot find ${wslMsIdParameter} in the parameter map")
      val distributions = getWslDistributionsForRemoteDevelopment()
      // Zero matches or more than one match both give null, which fromParameters turns into an
      // error.
      return distributions.singleOrNull { it.msId == distributionMsId }
    }

    suspend fun fromParameters(
      progressIndicator: ProgressIndicator,
      parameters: Map<String, String>,
      isInvokedLocally: Boolean
    ): WslMultistagePanelContext {
      val distribution = findWslDistribution(parameters) ?: error("Cannot find a suitable WSL distribution")
      val remoteProjectPath = parameters["projectPath"]
      val deployTarget = DeployTargetInfo.fromGtwLinkParameters(parameters, isInvokedLocally)
      return fromWslDistributionWithDeployInfo(progressIndicator, distribution, remoteProjectPath, deployTarget)
    }
  }
}
