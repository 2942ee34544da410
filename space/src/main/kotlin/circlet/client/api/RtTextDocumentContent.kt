package circlet.client.api

import circlet.client.api.richText.RtDocument
import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a text document kept as a rich text document.
 */
@ApiSerializable
data class RtTextDocumentContent(
    val document: RtDocument
)
