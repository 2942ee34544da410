/*
 * Arena descriptor for ProfileSetting values, with single set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ProfileSettingsArena : Arena<ProfileSetting> {
    override val prefix: String = "v2-profile-settings"
    override val single: Boolean = true
}
