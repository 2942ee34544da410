// Stand-in for the IDE platform's usage statistics: the fields that an event's data builder collects.
package com.intellij.internal.statistic.eventLog.events

class EventDataCollector : ArrayList<EventPair<*>>()
