package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How often a path changed over a time range.
 */
@ApiSerializable
class PathStatistics
