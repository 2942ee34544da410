package circlet.common.meetings

/**
 * A participant's answer to a meeting.
 */
enum class EventParticipationStatus {
    /**
     * CalendarEventInstance keeps one of these, or null when no answer is known.
     */
    GOING,
    WAITING_FOR_RESPONSE
}
