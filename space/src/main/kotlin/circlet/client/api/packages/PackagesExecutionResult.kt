package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The result of a packages operation.
 */
@ApiSerializable
class PackagesExecutionResult
