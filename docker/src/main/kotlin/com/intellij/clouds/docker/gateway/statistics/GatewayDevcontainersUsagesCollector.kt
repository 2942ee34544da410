package com.intellij.clouds.docker.gateway.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

/** Dev containers made and connected to from the launcher: whether over SSH, from git, and what failed. */
@Suppress("UnstableApiUsage")
internal class GatewayDevcontainersUsagesCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = EVENT_GROUP

  companion object {
    /**
     * Changing this group's events or fields means raising its version.
     */
    private val EVENT_GROUP = EventLogGroup("devcontainers.gateway.usages", 1)
    private val SSH = EventFields.Boolean("ssh")
    private val GIT = EventFields.Boolean("git")
    private val NEW_CONTAINER = EventFields.Boolean("new_container")
    /**
     * Only the failure's class is recorded, never its message.
     */
    private val ERROR = EventFields.Class("error")

    private val CONTAINER_CREATED = EVENT_GROUP.registerEvent("container.created", SSH, GIT)
    /**
     * Vararg events take named pairs, which lets a connection event carry a null error class.
     */
    private val CONTAINER_CREATION_FAILED = EVENT_GROUP.registerVarargEvent("container.creation.failed", SSH, GIT, ERROR)
    private val CONNECTED = EVENT_GROUP.registerVarargEvent("connected", SSH, NEW_CONTAINER, ERROR)

    fun onCreateContainer(hasSshConfig: Boolean, hasGitData: Boolean) = CONTAINER_CREATED.log(hasSshConfig, hasGitData)

    /**
     * The failure is reduced to its class before it is logged.
     */
    fun onCreateContainerFailed(hasSshConfig: Boolean, hasGitData: Boolean, error: Throwable) =
      CONTAINER_CREATION_FAILED.log(SSH.with(hasSshConfig), GIT.with(hasGitData), ERROR.with(error.javaClass))

    /** [javaClass] is the class of the failure, null when the connection was made. */
    fun onConnection(sshId: Boolean, isNewContainer: Boolean, javaClass: Class<*>?) =
      CONNECTED.log(SSH.with(sshId), NEW_CONTAINER.with(isNewContainer), ERROR.with(javaClass))
  }
}
