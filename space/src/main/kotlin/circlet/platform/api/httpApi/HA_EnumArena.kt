package circlet.platform.api.httpApi

import circlet.platform.api.Arena

/**
 * The arena of the HTTP API model's enums.
 */
object HA_EnumArena : Arena<HA_Enum> {
    /**
     * HA_Enum.arenaId returns this prefix; the arena holds many records.
     */
    override val prefix: String = "ha-enum"
    override val single: Boolean = false
}
