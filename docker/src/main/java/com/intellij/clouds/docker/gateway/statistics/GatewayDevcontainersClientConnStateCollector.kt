/*
 * Counts open thin-client connections and, when the application is about to close, logs one
 * "ide.closed" event with that count if it is above zero. Clients are counted up when registered
 * and down when their close signal fires, through one lazily created shared tracker that the
 * shutdown hook reads.
 */
package com.intellij.clouds.docker.gateway.statistics

import com.intellij.ide.AppLifecycleListener
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.IntEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UnstableApiUsage")
internal class GatewayDevcontainersClientConnStateCollector : CounterUsagesCollector(), AppLifecycleListener {
  private val EVENT_GROUP = EventLogGroup("devcontainers.gateway.client.connection.state", 1)
  private val EVENT_FIELD_CLIENT_COUNT: IntEventField = EventFields.Count
  private val IDE_CLOSED_EVENT: EventId1<Int> = EVENT_GROUP.registerEvent("ide.closed", EVENT_FIELD_CLIENT_COUNT)

  override fun getGroup(): EventLogGroup {
    return EVENT_GROUP
  }

  /**
   * The isRestart flag is not consulted, so restarts and shutdowns are logged alike.
   */
  override fun appWillBeClosed(isRestart: Boolean) {
    val clientCount = ClientTracker.instance.clientCount
    if (clientCount > 0) {
      IDE_CLOSED_EVENT.log(clientCount)
    }
  }

  class ClientTracker {
    /**
     * Rises by one per registerClient call and falls by one each time a registered handle's
     * clientClosed fires.
     */
    var clientCount: Int = 0

    fun registerClient(handle: ThinClientHandle) {
      clientCount++
      handle.clientClosed.advise(Lifetime.Eternal) {
        clientCount--
      }
    }

    companion object {
      val instance: ClientTracker by lazy {
        ClientTracker()
      }
    }
  }
}
