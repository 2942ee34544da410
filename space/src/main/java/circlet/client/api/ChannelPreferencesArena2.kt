/*
 * Arena for ChannelPreferences2 records under the "channel-settings_" prefix, with single false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChannelPreferencesArena2 : Arena<ChannelPreferences2> {
    override val prefix: String = "channel-settings_"
    override val single: Boolean = false
}
