package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the server tells about an SSL keystore.
 */
@ApiSerializable
class SSLKeystoreInfo
