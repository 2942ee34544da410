/*
 * Holds the state of an SSH connection and IDE deploy, and round-trips it through a flat string
 * map such as link parameters. toParameters writes the keys that the first fromParameters reads
 * back. The suspend fromParameters instead connects to the host, deploys a worker and stores the
 * progress as deployData. Both hostAccessor and the fallback for remoteProjectPath are read from
 * whichever stage deployData has reached.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor

class SshMultistagePanelContext(
  var sshConfig: SshConfig? = null,
  remoteProjectPath: String? = null,
  var downloadMethod: SshDownloadMethod = SshDownloadMethod.CustomizedLink,
  var customDownloadLink: String? = null,
  var pathToLocalTarGzToUpload: String? = null,
  var remoteCommandsExecutor: SshCommandsExecutor? = null,
  var ide: InstalledIde? = null,
  var downloadLocation: String? = null,
  var deploy: Boolean = true
) : HostDeployContext<SshConfig> {
  /**
   * Delegates to the sshConfig property, so assigning either one changes both.
   */
  override var config: SshConfig? by this::sshConfig
  override var deployData: HostDeployInputs? = null
  /**
   * Non-null only once deployData has reached the deployed-worker stage.
   */
  override val hostAccessor: HighLevelHostAccessor?
    get() = (deployData as? HostDeployInputs.WithDeployedWorker)?.hostAccessor

  /** Set by the older project panel, else the project of the fully specified deploy. */
  override var remoteProjectPath: String? = remoteProjectPath
    get() = field ?: (deployData as? HostDeployInputs.FullySpecified)?.remoteProjectPath

  companion object {
    val LOG = logger<SshMultistagePanelContext>()

    fun fromParameters(parameters: Map<String, String>) : SshMultistagePanelContext {
      // A missing `ssh` key throws an IllegalStateException through error().
      val sshId = parameters["ssh"] ?: error("Can not find SSH configuration ID in parameters. Ensure `ssh` parameter is specified.")
      val sshConfig = SshConfigManager.getInstance(null).findConfigById(sshId)
      if (sshConfig == null) {
        // Logs every known config ID with a readable name before failing, so a stale ID in a link
        // can be diagnosed from the log.
        val knownConfigs = SshConfigManager.getInstance(null).configs.joinToString { "Id: ${it.id}, name: ${generateSshConfigName(it.host, it.username, it.port)}" }
        LOG.warn("SSH configuration ID $sshId not found. Known configurations: $knownConfigs")
        error("SSH configuration ID $sshId not found.")
      }

      val buildNumber = parameters["buildNumber"]
      val productCode = parameters["productCode"]
      val pathToIde = parameters["idePath"]

      // The IDE is only restored when all three of its parameters are present
      val installedIde = if (pathToIde.isNullOrEmpty() || productCode.isNullOrEmpty() || buildNumber.isNullOrEmpty()) null else {
        // An unknown product code yields null, leaving the IDE unset instead of failing.
        IntelliJPlatformProduct.fromProductCode(productCode)?.let { InstalledIde(it, buildNumber, pathToIde) }
      }

      // `downloadMethod` must be present and match an enum entry name, or valueOf or the `!!`
      // throws; `deploy` becomes true only for the text "true" in any letter case, so absent means
      // false.
      return SshMultistagePanelContext(
        sshConfig = sshConfig,
        remoteProjectPath = parameters["projectPath"],
        downloadMethod = SshDownloadMethod.valueOf(parameters["downloadMethod"]!!),
        customDownloadLink = parameters["customDownloadLink"],
        pathToLocalTarGzToUpload = parameters["pathToLocalTarGzToUpload"],
        remoteCommandsExecutor = LinuxSshCommandsExecutor(sshConfig.copyToCredentials()),
        ide = installedIde,
        downloadLocation = parameters["downloadLocation"],
        deploy = parameters["deploy"].toBoolean()
      )
    }

    /**
     * The context of a link for the worker-based deploy: the SSH config, the worker deployed on the host and,
     * when the link names them, the project and the IDE to run.
     */
    suspend fun fromParameters(progress: ProgressIndicator, parameters: Map<String, String>, isInvokedLocally: Boolean): SshMultistagePanelContext {
      val sshId = parameters["ssh"] ?: error("Can not find SSH configuration ID in parameters. Ensure `ssh` parameter is specified.")
      val sshConfig = SshConfigManager.getInstance(null).findConfigById(sshId) ?: error("SSH configuration ID $sshId not found.")
      // An empty projectPath is stored as null, so the getter can fall back to the fully specified
      // deploy's project.
      val context = SshMultistagePanelContext(sshConfig, parameters["projectPath"]?.takeIf { it.isNotEmpty() })
      // Starts at the host-info stage; the check below advances deployData.
      context.deployData = HostDeployInputs.WithHostInfo(LoggingHostCommandExecutorWrapper(SshCommandExecutor(sshConfig.copyToCredentials())))
      // When the check returns null, the context is returned still at whatever stage deployData
      // holds.
      DeployFlowUtil.checkHostAndDeployWorker(progress, context) ?: return context
      val deployTarget = DeployTargetInfo.fromGtwLinkParameters(parameters, isInvokedLocally)
      val projectPath = context.remoteProjectPath
      // Upgrades to a fully specified deploy only when both a project path and a deploy target are
      // known; otherwise the context stays at the worker stage.
      if (projectPath != null && deployTarget != null) {
        context.deployData = (context.deployData as HostDeployInputs.WithDeployedWorker).upgrade(projectPath, deployTarget)
      }
      return context
    }
  }

  /**
   * Null fields become empty strings, which the first fromParameters treats as absent. The
   * target's link parameters are added last, so on a key clash their values replace the base
   * entries.
   */
  fun toParameters() : Map<String, String> =
    mapOf("downloadLocation" to (downloadLocation ?: ""),
          "buildNumber" to (ide?.buildNumber ?: ""),
          "productCode" to (ide?.product?.productCode ?: ""),
          "idePath" to (ide?.pathToIde ?: ""),
          "type" to "ssh",
          "ssh" to (sshConfig?.id ?: ""),
          "projectPath" to (remoteProjectPath ?: ""),
          "downloadMethod" to "$downloadMethod",
          "customDownloadLink" to (customDownloadLink ?: ""),
          "pathToLocalTarGzToUpload" to (pathToLocalTarGzToUpload ?: ""),
          "deploy" to "$deploy") +
    ((deployData as? HostDeployInputs.FullySpecified)?.deployTarget?.gtwLinkParameters ?: emptyMap())

  /**
   * sshConfig, downloadLocation and deployData are left out of this text.
   */
  override fun toString(): String =
    "<Context(projectPath=$remoteProjectPath, downloadMethod=$downloadMethod, " +
    "customDownloadLink=$customDownloadLink, pathToLocalTarGzToUpload=$pathToLocalTarGzToUpload, buildNumber=${ide?.buildNumber}, " +
    "productCode=${ide?.product?.productCode}, idePath=${ide?.pathToIde}, deploy=$deploy)>"
}
