package circlet.client.api.documents

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parts of a found document or folder that matched a search: for each field searched (title,
 * body), its fragments with the matches marked.
 */
@ApiSerializable
data class DocumentsSearchHighlights(
    val fields: Map<String, List<String>>
)
