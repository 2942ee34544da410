package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Attachment info, as the service sends it: the attachment itself (an unfurl, a file, ...).
 */
@ApiSerializable
class AttachmentInfo(val details: Attachment?)
