package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Attachment info, as the service sends it.
 */
@ApiSerializable
class AttachmentInfo
