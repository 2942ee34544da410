package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document permission context, as the service sends it.
 */
@ApiSerializable
class DocumentPermissionContext
