package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A text document: its id, version, editor, kind, title, body, author and when it was published.
 */
@ApiSerializable
data class TextDocument(
    val id: String,
    val version: Long,
    val modifiedBy: String?,
    val type: DraftDocumentType,
    val title: String,
    val body: String?,
    val author: String?,
    val published: KDateTime?
)
