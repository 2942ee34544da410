package circlet.client.api.chat

import circlet.platform.api.Arena
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

/**
 * The arena of chat settings.
 */
object ChatSettingsArena : Arena<ChatSettingsRecord> {
    /**
     * The prefix is also the settings record's id and arena id, so renaming it moves both.
     */
    override val prefix: String = "m2-settings_"
    override val single: Boolean = false

    /**
     * The member's settings record, the arena's only one (its id and arena are the prefix).
     */
    fun ref(resolver: RefResolver): Ref<ChatSettingsRecord> = Ref(prefix, prefix, resolver)
}
