package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Dummy content change details, as the service sends it.
 */
@ApiSerializable
class DummyContentChangeDetails
