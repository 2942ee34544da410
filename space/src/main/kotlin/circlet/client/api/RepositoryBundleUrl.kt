package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where the bundle of a repository can be downloaded.
 */
@ApiSerializable
class RepositoryBundleUrl
