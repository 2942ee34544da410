// Stand-in for the IDE platform's usage statistics: a field with its value.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.FeatureUsageData

open class EventPair<T>(val field: EventField<T>, val data: T) {
  fun addData(fuData: FeatureUsageData) = field.addData(fuData, data)
}
