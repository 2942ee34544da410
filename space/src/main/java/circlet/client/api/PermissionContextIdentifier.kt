/*
 * Abstract base for permission contexts, such as a package repository, that PermissionEditor
 * methods take.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
abstract class PermissionContextIdentifier
