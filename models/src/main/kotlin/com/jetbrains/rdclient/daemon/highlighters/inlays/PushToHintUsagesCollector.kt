package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

/** Usage statistics of the push-to-hint mode: each change of its state. */
internal object PushToHintUsagesCollector : CounterUsagesCollector() {
  /**
   * The version must rise whenever the events or fields of this group change.
   */
  private val GROUP = EventLogGroup("rdclient.push.to.hint", 1)
  private val STATE_CHANGED = GROUP.registerEvent("state.changed", EventFields.Boolean("enabled"))

  override fun getGroup(): EventLogGroup = GROUP

  /**
   * One event per call, with enabled as its only field.
   */
  fun logStateChange(project: Project, enabled: Boolean) {
    STATE_CHANGED.log(project, enabled)
  }
}
