package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Image attachment variants meta, as the service sends it.
 */
@ApiSerializable
class ImageAttachmentVariantsMeta
