package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An SSL keystore of the server.
 */
@ApiSerializable
class SSLKeystore
