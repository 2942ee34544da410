package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile setting, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileSetting(
    override val id: String,
    val settings: String?,
    val version: Int?,
    val sensitive: Boolean?,
    val _arena: String,
    /** The selector of the setting; old records name it in their [setting] only. */
    val selector: String? = null,
    val setting: Setting? = null
) : ARecord {
    /**
     * Never archived, even when settings, selector and setting are all null; version plays no part
     * in archiving.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
