// Stand-in for the IDE platform's usage statistics: an activity logs "<name>.started" and "<name>.finished" with its duration.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.EventLogRecorder
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.project.Project

class IdeActivityDefinition(val group: EventLogGroup, val parentActivity: IdeActivityDefinition?, val activityName: String?) {
  fun started(project: Project?): StructuredIdeActivity = started(project) { emptyList() }

  fun started(project: Project?, dataSupplier: () -> List<EventPair<*>>): StructuredIdeActivity =
    StructuredIdeActivity(project, this).started(dataSupplier)

  internal fun eventId(suffix: String) = if (activityName == null) suffix else "$activityName.$suffix"
}

class StructuredIdeActivity(val project: Project?, val definition: IdeActivityDefinition) {
  private var startedTimestamp = 0L

  fun started(dataSupplier: () -> List<EventPair<*>>): StructuredIdeActivity {
    startedTimestamp = System.nanoTime()
    log("started", dataSupplier())
    return this
  }

  fun finished(dataSupplier: () -> List<EventPair<*>> = { emptyList() }): StructuredIdeActivity {
    log("finished", dataSupplier() + EventFields.DurationMs.with((System.nanoTime() - startedTimestamp) / 1_000_000))
    return this
  }

  private fun log(suffix: String, pairs: List<EventPair<*>>) {
    val data = FeatureUsageData()
    for (pair in pairs) pair.addData(data)
    EventLogRecorder.record(definition.group, definition.eventId(suffix), data)
  }
}
