package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A project tag with the number of projects it is used in.
 */
@ApiSerializable
class PR_Tag
