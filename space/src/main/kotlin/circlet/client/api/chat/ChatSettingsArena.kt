package circlet.client.api.chat

import circlet.platform.api.Arena

/**
 * The arena of chat settings.
 */
object ChatSettingsArena : Arena<ChatSettingsRecord> {
    override val prefix: String = "m2-settings_"
    override val single: Boolean = false
}
