package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a certificate says about itself.
 */
@ApiSerializable
class CertificateInfo
