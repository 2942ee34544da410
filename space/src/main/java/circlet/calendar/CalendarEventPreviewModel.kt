/*
 * Declares the reactive state a calendar event preview exposes, each member a Property that
 * observers read: the event's identity and spec, participants with their participation statuses,
 * conflicts, holidays and dialog actions. Most members are abstract and must be supplied by an
 * implementation. lastEventSpec, roomParticipationStatus, roomConflicts and locationConflicts have
 * default getters that call property(...) with a null or empty value on every read.
 */
package circlet.calendar

import circlet.client.api.CalendarEventType
import circlet.client.api.CalendarInfo
import circlet.client.api.MeetingOrganizer
import circlet.client.api.PublicHoliday
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.EventParticipationStatus
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.reactive.property

interface CalendarEventPreviewModel : Lifetimed {


    val eventId: Property<String?>

    val calendar: Property<Ref<CalendarInfo>?>

    val summary: Property<String>

    /**
     * The default getter calls property(null) on each read rather than keeping one instance.
     */
    val lastEventSpec: Property<CalendarEventSpec?> get() = property(null)

    val eventSpec: Property<CalendarEventSpec>

    val parentEventSpec: Property<CalendarEventSpec?>

    val currentInstanceLink: Property<String?>

    val eventLinks: Property<List<CalendarEventLink>>

    val targetDate: Property<KotlinXDate>

    val organizer: Property<MeetingOrganizer?>

    val profiles: Property<List<Ref<TD_MemberProfile>>>

    val teams: Property<List<Ref<TD_Team>>>

    val locations: Property<List<Ref<TD_Location>>>

    val externalParticipants: Property<List<String>>

    val profileParticipationStatus: Property<Map<String, EventParticipationStatus>>

    val roomParticipationStatus: Property<Map<String, EventParticipationStatus>>
        get() = property(emptyMap())

    val holidays: Property<Map<String, PublicHoliday>>

    /**
     * @deprecated Please use [locationConflicts]
     */
    @Deprecated("Please use locationConflicts", replaceWith = ReplaceWith("property(emptyList())", "runtime.reactive.property"))
    val roomConflicts: Property<List<CalendarEventConflict>>
        get() = property(emptyList())

    /**
     * Replaces roomConflicts, grouping conflicts under a String key instead of keeping one flat
     * list; it defaults to an empty map.
     */
    val locationConflicts: Property<Map<String, List<CalendarEventConflict>>>
        get() = property(emptyMap())

    val externalUserParticipationStatus: Property<Map<String, EventParticipationStatus>>

    val isHiddenPrivateEvent: Property<Boolean>

    val editEvent: Property<CalendarEventDialogAction?>

    val deleteEvent: Property<CalendarEventDialogAction?>

    val leaveEvent: Property<CalendarEventDialogAction?>

    val joinEvent: Property<CalendarEventDialogAction?>

    /**
     * Null when no RSVP handler is offered; otherwise a suspending callback that receives the
     * chosen status together with a RecurringEventModification.
     */
    val handleRsvpChange: Property<(suspend (EventParticipationStatus, RecurringEventModification) -> Unit)?>

    /**
     * This list is nullable, so null is a separate value from an empty list; badges below has the
     * same shape.
     */
    val extraActions: Property<List<CalendarEventDialogAction>?>

    val badges: Property<List<CalendarEventBadge>?>

    val participantStatus: Property<EventParticipationStatus>

    val currentUserMeetingLocation: Property<TD_Location?>

    /**
     * Unlike most flags here, this Boolean is nullable, so readers must handle null as well as
     * true and false.
     */
    val isCurrentUserParticipant: Property<Boolean?>

    val canSuggestDeleteOnLeave: Property<Boolean>

    val description: Property<String?>

    val eventObjects: Property<List<ARecord>>

    val eventType: Property<CalendarEventType?>

    val conflictingEvents: Property<List<CalendarEventConflict>>

    val peerToPeerContact: Property<Ref<TD_MemberProfile>?>

    val channelVM: Property<M2ChannelVm?>
}
