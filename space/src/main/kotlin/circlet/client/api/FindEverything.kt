package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * Go-to-everything: the sections of tags it offers.
 */
interface FindEverything : Api {
    /**
     * Returns tag options grouped into sections rather than as a flat list.
     */
    suspend fun optionTagsSections(): List<GoToTagSectioned>

    object Flags : ApiFlags("find_everything") {
        object SectionedGoto : ApiFlag(1, Flags, null)
    }
}
