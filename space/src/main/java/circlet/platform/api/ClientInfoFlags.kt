/*
 * Defines the clientInfo flag group with one flag, IsSpaceCode, numbered 1, which
 * ClientInfo.isSpaceCode is annotated with.
 */
package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object ClientInfoFlags : ApiFlags("clientInfo") {
    object IsSpaceCode : ApiFlag(1, ClientInfoFlags, SpaceOnPremiseVersions.obsolete_v2023_2)
}
