package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * To-do API flags. Each number must stay unique within this group.
 */
object TodoFlags : ApiFlags("todo") {
    object DueTimeNotification : ApiFlag(1, TodoFlags, SpaceOnPremiseVersions.obsolete_v2024_1)
}
