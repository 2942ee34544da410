package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of projects.
 */
object ProjectArena : Arena<PR_Project> {
    /**
     * The arena is named by this fixed prefix, the same for all projects.
     */
    override val prefix: String = "Projects"
    override val single: Boolean = false
}
