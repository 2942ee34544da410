package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The outcome of testing a connection to a vault, as the vault connections service returns it.
 */
@ApiSerializable
class VaultConnectionTestResult
