/*
 * Records hosts as recent connections through a line printed to the log, which can be recognised
 * and replayed later. The first addToRecent registers the config and logs a line made of the full
 * prefix, the DeployInfo JSON and messageSuffix. canHandleMessage and the message-based
 * addToRecent then recognise that line, take out the configId and register the matching config.
 * Both sides must build the same prefix from customDeployPrefix.
 */
package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.jsonFormat
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

abstract class RemoteRecentProjectsHelper<TConfig> : RemoteRecentProjectsHelperExtension {
  @Serializable
  data class DeployInfo(val configId: String) {
    fun toJson(): String {
      return jsonFormat.encodeToString(this)
    }

    companion object {
      fun fromJson(json: String): DeployInfo {
        return jsonFormat.decodeFromString(json)
      }
    }
  }

  protected abstract val recentConnectionsManager: LocalRecentConnectionsManager<TConfig>

  abstract val customDeployPrefix: String

  protected abstract fun getConfigId(config: TConfig): String

  protected abstract fun findConfigById(deployInfo: DeployInfo): TConfig?

  fun addToRecent(context: HostDeployContext<TConfig>, status: UnattendedHostStatus) {
    ThreadingAssertions.assertEventDispatchThread()
    val config = context.config ?: return
    runCatching {
      logger.info("Add to Recent. sshConfig: $config")
      recentConnectionsManager.registerHost(config)
    }.onFailure {
      logger.error("Failed to register host", it)
    }
    // The line is logged even when registration failed, because onFailure only logs. For
    // customDeployPrefix "x", the line is: Deployment Successful #$hi#x#{"configId":"id"}#$poka#.
    logger.warn(createSuccessfulDeployMessage(getConfigId(config)))
  }

  private fun createSuccessfulDeployMessage(configId: String): String {
    return getFullDeployPrefix() + DeployInfo(configId).toJson() + messageSuffix
  }

  private fun getFullDeployPrefix(): String {
    return "Deployment Successful #\$hi#" + customDeployPrefix + "#"
  }

  override fun canHandleMessage(message: String): Boolean =
    message.contains(getFullDeployPrefix())

  override fun addToRecent(message: String) {
    ThreadingAssertions.assertEventDispatchThread()
    RemoteRecentProjectsHelper.logger.info("Got match for successful deploy: '$message'")
    // If the prefix or the suffix is missing, substringAfter or substringBefore keeps the whole
    // string, and parsing then usually fails.
    val jsonStr = message.substringAfter(getFullDeployPrefix()).substringBefore(messageSuffix)
    val info =
      try {
        DeployInfo.fromJson(jsonStr)
      }
      catch (e: SerializationException) {
        RemoteRecentProjectsHelper.logger.warn("Failed to parse DeployInfo from '$jsonStr'", e)
        // Only SerializationException is caught, and a line that does not parse is skipped after
        // the warning.
        return
      }
    // Ids that findConfigById cannot resolve are ignored silently.
    val config = findConfigById(info) ?: return
    logger.info("Add to Recent. sshConfig: $config")
    recentConnectionsManager.registerHost(config)
  }

  companion object {
    /**
     * This is only the fixed start of getFullDeployPrefix, without customDeployPrefix.
     */
    const val SuccessfulDeployPrefix: String = "Deployment Successful #\$hi#"
    private val logger = Logger.getInstance(RemoteRecentProjectsHelper::class.java)
    private const val messageSuffix: String = "#\$poka#"
  }
}
