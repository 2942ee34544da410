package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What testing the settings of a Vault connection gave.
 */
@ApiSerializable
class VaultConnectionTestResult
