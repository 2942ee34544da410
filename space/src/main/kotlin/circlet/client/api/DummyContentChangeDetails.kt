package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A content change without details, as the service sends it.
 */
@ApiSerializable
class DummyContentChangeDetails
