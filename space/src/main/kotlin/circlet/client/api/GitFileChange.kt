package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file changed by a commit, as the HTTP API lists it.
 */
@ApiSerializable
class GitFileChange
