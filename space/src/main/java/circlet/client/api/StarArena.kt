package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Names the arena of star records with the prefix star, marks it as holding more than a single
 * record, and keeps the interface's default full load mode.
 */
object StarArena : Arena<StarRecord> {
    override val prefix: String
        get() = "star"
    override val single: Boolean
        get() = false
    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
