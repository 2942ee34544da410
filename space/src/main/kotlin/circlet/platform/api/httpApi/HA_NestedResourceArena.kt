package circlet.platform.api.httpApi

import circlet.platform.api.Arena

/**
 * The arena of the HTTP API model's nested resources.
 */
object HA_NestedResourceArena : Arena<HA_NestedResourcesRecord> {
    /**
     * Many records share this arena, so single is false.
     */
    override val prefix: String = "ha-nested-res"
    override val single: Boolean = false
}
