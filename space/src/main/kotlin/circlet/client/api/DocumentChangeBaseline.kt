package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document change baseline, as the service sends it.
 */
@ApiSerializable
class DocumentChangeBaseline
