package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The remote repository a repository is migrated from, or whose connection is tested.
 */
@ApiSerializable
class RemoteRepository
