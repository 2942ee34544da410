package circlet.platform.api.httpApi

import circlet.platform.api.Arena

/**
 * The arena of the HTTP API model's DTOs.
 */
object HA_DtoArena : Arena<HA_Dto> {
    /**
     * HA_Dto.arenaId returns this prefix; the arena holds many records.
     */
    override val prefix: String = "ha-dto"
    override val single: Boolean = false
}
