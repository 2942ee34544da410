package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The overdrafts the organization allows over its plan's storage, bandwidth and CI credits.
 */
@ApiSerializable
class Overdrafts
