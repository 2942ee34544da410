package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document folder permission context, as the service sends it.
 */
@ApiSerializable
class DocumentFolderPermissionContext
