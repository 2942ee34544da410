/*
 * Singleton Arena descriptor for ProfileProjectSidebarSettings, fixing its prefix and setting
 * single to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ProfileProjectSidebarSettingsArena : Arena<ProfileProjectSidebarSettings> {
    override val prefix: String = "profile-project-sidebar-settings"
    override val single: Boolean = true
}
