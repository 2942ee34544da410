package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Meta information of an uploaded image.
 */
@ApiSerializable
class ImageAttachmentMeta
