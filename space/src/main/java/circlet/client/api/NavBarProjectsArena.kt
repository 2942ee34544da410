/*
 * Registers an arena for ProfileNavBarProjects under the navbar-projects_ prefix, flagged not
 * single.
 */
package circlet.client.api

import circlet.platform.api.Arena

object NavBarProjectsArena : Arena<ProfileNavBarProjects> {
    override val prefix: String = "navbar-projects_"

    override val single: Boolean = false
}
