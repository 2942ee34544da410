package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An exception that a client reports.
 */
@ApiSerializable
class ClientException
