/*
 * Arena registration for UserTutorialState, with a prefix and single set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object UserTutorialStateArena : Arena<UserTutorialState> {
    override val prefix: String = "tut-st_"
    override val single: Boolean = false
}
