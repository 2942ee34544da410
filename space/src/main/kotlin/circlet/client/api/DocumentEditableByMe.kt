package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the current user may edit the document.
 */
@ApiSerializable
class DocumentEditableByMe
