package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of teams.
 */
object TeamArena : Arena<TD_Team> {
    /**
     * Teams are found under this prefix, as roles are under "Roles".
     */
    override val prefix: String = "Teams"
    override val single: Boolean = false
}
