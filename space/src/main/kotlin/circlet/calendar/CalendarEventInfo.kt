package circlet.calendar

import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref

/**
 * What a simple event's preview shows of an event: its [description] (the preview's summary), its participants
 * ([profiles], [teams], [externalUsers]), its [locations], and the [editAction] that opens its editor (given a
 * callback for when the editor is done), if it can be edited.
 */
class CalendarEventInfo(
    val description: String?,
    val profiles: List<Ref<TD_MemberProfile>>?,
    val teams: Collection<Ref<TD_Team>>?,
    val externalUsers: Collection<String>?,
    val locations: Collection<Ref<TD_Location>>?,
    val editAction: ((() -> Unit) -> Unit)?
)
