package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What testing the connection to a remote repository gave.
 */
@ApiSerializable
class TestConnectionResult
