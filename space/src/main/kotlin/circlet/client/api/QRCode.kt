package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A QR code image built by the service.
 */
@ApiSerializable
class QRCode
