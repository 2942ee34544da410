// Stand-in for the IDE platform's usage statistics: a typed field of an event.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.FeatureUsageData

abstract class EventField<T> {
  abstract val name: String

  abstract fun addData(fuData: FeatureUsageData, value: T?)

  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}

abstract class PrimitiveEventField<T> : EventField<T>() {
  abstract val validationRule: List<String>
}
