// Stand-in for the IDE platform's usage statistics: an event group whose registered events log into EventLogRecorder.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.IdeActivityDefinition
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.eventLog.events.VarargEventId

class EventLogGroup(val id: String, val version: Int, val recorder: String = "FUS", val description: String? = null) {
  fun registerEvent(eventId: String, description: String? = null): EventId = EventId(this, eventId)

  fun <T1> registerEvent(eventId: String, eventField1: EventField<T1>, description: String? = null): EventId1<T1> =
    EventId1(this, eventId, eventField1)

  fun <T1, T2> registerEvent(eventId: String, eventField1: EventField<T1>, eventField2: EventField<T2>,
                             description: String? = null): EventId2<T1, T2> =
    EventId2(this, eventId, eventField1, eventField2)

  fun <T1, T2, T3> registerEvent(eventId: String, eventField1: EventField<T1>, eventField2: EventField<T2>, eventField3: EventField<T3>,
                                 description: String? = null): EventId3<T1, T2, T3> =
    EventId3(this, eventId, eventField1, eventField2, eventField3)

  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, fields.toList())

  /**
   * Unlike the platform, which declares them on the activity's events, this stub ignores the extra
   * field lists and subStepWithStepId.
   */
  fun registerIdeActivity(activityName: String?,
                          startEventAdditionalFields: Array<EventField<*>> = emptyArray(),
                          finishEventAdditionalFields: Array<EventField<*>> = emptyArray(),
                          parentActivity: IdeActivityDefinition? = null,
                          subStepWithStepId: Boolean = false): IdeActivityDefinition =
    IdeActivityDefinition(this, parentActivity, activityName)
}
