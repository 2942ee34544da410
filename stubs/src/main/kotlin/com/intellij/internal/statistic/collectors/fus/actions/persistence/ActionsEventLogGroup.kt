// Stand-in for the IDE platform's usage statistics: the action events' fields that other events share.
package com.intellij.internal.statistic.collectors.fus.actions.persistence

import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.EventField

object ActionsEventLogGroup {
  @JvmField
  val ACTION_ID: EventField<String?> = object : EventField<String?>() {
    override val name = "action_id"
    override fun addData(fuData: FeatureUsageData, value: String?) {
      fuData.addData(name, value)
    }
  }
}
