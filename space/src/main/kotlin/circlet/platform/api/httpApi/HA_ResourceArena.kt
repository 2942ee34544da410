package circlet.platform.api.httpApi

import circlet.platform.api.Arena

/**
 * The arena of the HTTP API model's resources.
 */
object HA_ResourceArena : Arena<HA_Resource> {
    /**
     * Many resource records share this arena, so single is false.
     */
    override val prefix: String = "ha-res"
    override val single: Boolean = false
}
