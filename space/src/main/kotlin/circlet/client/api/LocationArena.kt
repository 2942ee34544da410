package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of locations.
 */
object LocationArena : Arena<TD_Location> {
    /**
     * The name prefix of the arena that holds locations.
     */
    override val prefix: String = "Locations"
    override val single: Boolean = false
}
