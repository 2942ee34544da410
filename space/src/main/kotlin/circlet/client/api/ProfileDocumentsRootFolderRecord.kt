package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile documents root folder, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileDocumentsRootFolderRecord(
    override val id: String,
    val folder: Ref<DocumentFolderWithChildren>,
    val _arena: String
) : ARecord {
    /**
     * Never archived and never temporary; the folder is held as a reference, not inline.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
