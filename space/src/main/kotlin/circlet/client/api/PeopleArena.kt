package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of member profiles.
 */
object PeopleArena : Arena<TD_MemberProfile> {
    override val prefix: String = "People"
    /**
     * False here: the arena holds many member profiles.
     */
    override val single: Boolean = false
}
