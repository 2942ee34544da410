// Stand-in for the IDE platform's usage-statistics event log: logged events are kept in memory, nothing is sent.
package com.intellij.internal.statistic.eventLog

import java.util.concurrent.CopyOnWriteArrayList

object EventLogRecorder {
  data class LoggedEvent(val groupId: String, val groupVersion: Int, val eventId: String, val data: Map<String, Any?>)

  val events: MutableList<LoggedEvent> = CopyOnWriteArrayList()

  fun record(group: EventLogGroup, eventId: String, data: FeatureUsageData) {
    events.add(LoggedEvent(group.id, group.version, eventId, LinkedHashMap(data.data)))
  }

  fun eventsOf(groupId: String, eventId: String): List<LoggedEvent> = events.filter { it.groupId == groupId && it.eventId == eventId }

  fun clear() = events.clear()
}
