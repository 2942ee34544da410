// Stand-in for the IDE platform's usage statistics: registered events (no fields, one to three fields, vararg fields).
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.EventLogRecorder
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.openapi.project.Project

/**
 * Every log variant here drops its project argument, unlike the platform, which also records data
 * about the project with the event.
 */
abstract class BaseEventId(val group: EventLogGroup, val eventId: String) {
  protected fun record(pairs: List<EventPair<*>>) {
    val data = FeatureUsageData()
    for (pair in pairs) pair.addData(data)
    EventLogRecorder.record(group, eventId, data)
  }
}

class EventId(group: EventLogGroup, eventId: String) : BaseEventId(group, eventId) {
  fun log() = record(emptyList())
  fun log(project: Project?) = record(emptyList())
}

class EventId1<T>(group: EventLogGroup, eventId: String, private val field1: EventField<T>) : BaseEventId(group, eventId) {
  fun log(value1: T) = record(listOf(field1.with(value1)))
  fun log(project: Project?, value1: T) = log(value1)
}

class EventId2<T1, T2>(group: EventLogGroup, eventId: String, private val field1: EventField<T1>, private val field2: EventField<T2>) :
  BaseEventId(group, eventId) {
  fun log(value1: T1, value2: T2) = record(listOf(field1.with(value1), field2.with(value2)))
  fun log(project: Project?, value1: T1, value2: T2) = log(value1, value2)
}

class EventId3<T1, T2, T3>(group: EventLogGroup, eventId: String, private val field1: EventField<T1>, private val field2: EventField<T2>,
                           private val field3: EventField<T3>) : BaseEventId(group, eventId) {
  fun log(value1: T1, value2: T2, value3: T3) = record(listOf(field1.with(value1), field2.with(value2), field3.with(value3)))
  fun log(project: Project?, value1: T1, value2: T2, value3: T3) = log(value1, value2, value3)
}

class VarargEventId(group: EventLogGroup, eventId: String, val fields: List<EventField<*>>) : BaseEventId(group, eventId) {
  fun log(vararg pairs: EventPair<*>) = record(pairs.toList())
  fun log(pairs: List<EventPair<*>>) = record(pairs)
  fun log(project: Project?, vararg pairs: EventPair<*>) = record(pairs.toList())
  fun log(project: Project?, pairs: List<EventPair<*>>) = record(pairs)
  fun log(project: Project?, dataBuilder: EventDataCollector.() -> Unit) = record(EventDataCollector().apply(dataBuilder))
}
