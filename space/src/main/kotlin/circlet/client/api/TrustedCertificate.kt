package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A certificate the server trusts.
 */
@ApiSerializable
class TrustedCertificate
