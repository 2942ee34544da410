/*
 * The "Meetings" group under which every meeting right here is placed.
 */
package circlet.common.meetings

import circlet.common.permissions.RightGroup

object MeetingsRightGroup : RightGroup("Meetings")
