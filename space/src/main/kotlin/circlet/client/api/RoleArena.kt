package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of roles.
 */
object RoleArena : Arena<TD_Role> {
    /**
     * Roles are found under this prefix, as teams are under "Teams".
     */
    override val prefix: String = "Roles"
    override val single: Boolean = false
}
