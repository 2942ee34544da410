package circlet.platform.api.httpApi

import circlet.platform.api.Arena

/**
 * The arena of the HTTP API model's identifiers.
 */
object HA_IdentifierArena : Arena<HA_Identifier> {
    /**
     * HA_Identifier.arenaId returns this prefix; many records, not a single one.
     */
    override val prefix: String = "ha-id"
    override val single: Boolean = false
}
