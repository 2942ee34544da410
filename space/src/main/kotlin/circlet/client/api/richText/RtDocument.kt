package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A rich text document.
 */
@ApiSerializable
class RtDocument
