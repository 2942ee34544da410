package circlet.client.api.apps

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installed in the organization, with the member who owns it (null when none does)
 * and its OAuth client id (empty where the service sends none).
 */
@ApiSerializable
data class ES_App(
    override val id: String,
    val mention: String?,
    val bot: String?,
    val name: String,
    val displayName: String,
    val description: String?,
    val homeUrl: String?,
    val publicUrl: String?,
    val termsLink: String?,
    val supportLink: String?,
    val supportMail: String?,
    val vendor: String?,
    val gdprPrivacyLink: String?,
    val appIcon: String?,
    val imageCollectionId: String?,
    val imageFilePath: String?,
    val settings: String?,
    val capabilities: String?,
    val state: String?,
    val created: KDateTime?,
    val createdBy: String?,
    val modified: KDateTime?,
    val modifiedBy: String?,
    val projectId: String?,
    val env_id: String?,
    val buildId: String?,
    val tombstone: Boolean,
    val _arena: String,
    val owner: Ref<TD_MemberProfile>? = null,
    val clientId: String = ""
) : ARecord {
    /**
     * A tombstoned app reads as archived; there is no separate archived field.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena comes from the stored field rather than a fixed prefix, so apps of different
     * arenas share this one class.
     */
    override val arenaId: String get() = _arena
    /**
     * Always null: an app record carries no temporary id.
     */
    override val temporaryId: String? get() = null
}
