package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A permission context (a project, a document, a package repository, ...) in which an application can be authorized.
 * Its [identifier] names it in the service's calls.
 */
@ApiSerializable
abstract class PermissionContextApi {
    /**
     * Each subclass derives this from its own fields, as the service names it.
     */
    abstract val identifier: PermissionContextIdentifier
}
