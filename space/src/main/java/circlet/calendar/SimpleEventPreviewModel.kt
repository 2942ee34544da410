/*
 * A preview model for a calendar event. It derives most of its displayed fields from one
 * CalendarEventInfo, which the supplied getEventInfo function builds from the event objects, spec
 * and type. Summary, teams, external participants, locations, profiles, the edit action and the
 * participation flag are all mapped from that info, and each falls back to a default when the info
 * is null. Badges are computed straight from the objects and the spec. Every other member is a
 * constant property or NULL_PROPERTY, so this model offers no delete, join, leave, RSVP or
 * conflict data.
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
import circlet.common.calendar.nextStartDate
import circlet.common.meetings.EventParticipationStatus
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.ANow
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import platform.common.themes.BadgeColor
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.property
import runtime.reactive.property.map

/**
 * The currentUser parameter is read only by isCurrentUserParticipant; lifetime and targetDate are
 * simply exposed through the interface.
 */
open class SimpleEventPreviewModel(
    override val lifetime: Lifetime,
    override val targetDate: Property<KotlinXDate>,
    final override val eventSpec: Property<CalendarEventSpec>,
    final override val eventObjects: Property<List<ARecord>> = property(emptyList()),
    final override val eventType: Property<CalendarEventType?> = NULL_PROPERTY,
    currentUser: Ref<TD_MemberProfile>? = null,
    private val getEventInfo: (List<ARecord>, CalendarEventSpec, CalendarEventType?) -> CalendarEventInfo?
) : CalendarEventPreviewModel {

    /**
     * This recomputes whenever eventObjects, eventSpec or eventType changes. A null result from
     * getEventInfo is treated as "no data" by every property mapped from it below.
     */
    private val presentableData = map(eventObjects, eventSpec, eventType) { eventObjects, eventSpec, eventType ->
        getEventInfo(eventObjects, eventSpec, eventType)
    }

    // "archived" when every event object is archived, "ended" when no further occurrence is scheduled
    override val badges = map(eventObjects, eventSpec) { eventObjects, eventSpec ->
        listOfNotNull(
            if (eventObjects.isNotEmpty() && eventObjects.all { it.archived }) CalendarEventBadge(
                "archived",
                BadgeColor.RED
            ) else null,
            if (!eventSpec.hasNextOccurrence()) CalendarEventBadge("ended", BadgeColor.GRAY) else null
        )
    }
    /**
     * The summary falls back to "Event" both when there is no info and when the info has a null
     * description.
     */
    override val summary = map(presentableData) {
        it?.description ?: "Event"
    }
    override val description: Property<String?> = NULL_PROPERTY
    /**
     * The teams collection is copied into a list, and missing info yields an empty list, so
     * consumers never see null.
     */
    override val teams: Property<List<Ref<TD_Team>>> = map(presentableData) {
        it?.teams?.toList() ?: emptyList()
    }

    override val externalParticipants = map(presentableData) {
        it?.externalUsers?.toList() ?: emptyList()
    }

    override val currentUserMeetingLocation: Property<TD_Location?> = NULL_PROPERTY
    override val currentInstanceLink: Property<String?> = NULL_PROPERTY
    override val holidays = property(emptyMap<String, PublicHoliday>())

    /**
     * The edit action exists only when the info carries an editAction, which is wrapped in the
     * closure handler; otherwise the property holds null and no Edit button is offered.
     */
    override val editEvent = map(presentableData) {
        it?.editAction?.let { editAction ->
            CalendarEventDialogAction(
                "Edit",
                icon = CircletFontIconTypeface.EDIT_OUTLINE_SMALL.name,
                handler = SimpleEventPreviewModelEditEventClosure1x1x1(editAction)
            )
        }
    }

    override val eventLinks = property(emptyList<CalendarEventLink>())

    /**
     * Delete, join, leave and RSVP handling are fixed to null or constant values here, so these
     * previews are read-only apart from Edit.
     */
    override val deleteEvent: Property<CalendarEventDialogAction?> = NULL_PROPERTY
    override val externalUserParticipationStatus = property(emptyMap<String, EventParticipationStatus>())
    override val extraActions = property(emptyList<CalendarEventDialogAction>())
    override val handleRsvpChange: Property<(suspend (EventParticipationStatus, RecurringEventModification) -> Unit)?> =
        NULL_PROPERTY
    /**
     * The result is false when there is no info or no profiles. If currentUser is null, each
     * profile id is compared against null.
     */
    override val isCurrentUserParticipant = map(presentableData) { info ->
        info?.profiles?.any { it.id == currentUser?.id } ?: false
    }

    override val isHiddenPrivateEvent = property(false)

    override val joinEvent: Property<CalendarEventDialogAction?> = NULL_PROPERTY
    override val leaveEvent: Property<CalendarEventDialogAction?> = NULL_PROPERTY
    override val locations = map(presentableData) {
        it?.locations?.toList() ?: emptyList()
    }
    override val organizer: Property<MeetingOrganizer?> = NULL_PROPERTY
    override val parentEventSpec: Property<CalendarEventSpec?> = NULL_PROPERTY
    override val participantStatus = property(EventParticipationStatus.WAITING_FOR_RESPONSE)
    override val profileParticipationStatus = property(emptyMap<String, EventParticipationStatus>())
    /**
     * A null info or null profiles both collapse to an empty list.
     */
    override val profiles = map(presentableData) { data ->
        when (data) {
            null -> emptyList()
            else -> data.profiles ?: emptyList()
        }
    }

    override val conflictingEvents = property(emptyList<CalendarEventConflict>())
    override val peerToPeerContact: Property<Ref<TD_MemberProfile>?> = NULL_PROPERTY
    override val channelVM: Property<M2ChannelVm?> = NULL_PROPERTY
    override val eventId: Property<String?> = NULL_PROPERTY
    override val calendar: Property<Ref<CalendarInfo>?> = NULL_PROPERTY
    override val canSuggestDeleteOnLeave = property(false)

    /**
     * This asks nextStartDate for the next start after the current moment. A null answer means no
     * further occurrence, which produces the "ended" badge; for example, a one-off event already
     * in the past.
     */
    private fun CalendarEventSpec.hasNextOccurrence(): Boolean = nextStartDate(ANow, true) != null
}
