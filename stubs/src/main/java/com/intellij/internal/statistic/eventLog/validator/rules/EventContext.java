// Stand-in for the IDE platform's usage-statistics EventContext: the event a value is validated for.
package com.intellij.internal.statistic.eventLog.validator.rules;

import java.util.Map;

public final class EventContext {
  public final String eventId;
  public final Map<String, Object> eventData;

  private EventContext(String eventId, Map<String, Object> eventData) {
    this.eventId = eventId;
    this.eventData = eventData;
  }

  public static EventContext create(String eventId, Map<String, Object> eventData) { return new EventContext(eventId, eventData); }
}
