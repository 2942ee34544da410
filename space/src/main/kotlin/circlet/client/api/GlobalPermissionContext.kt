package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Global permission context, as the service sends it.
 */
@ApiSerializable
object GlobalPermissionContext : PermissionContextApi() {
    /**
     * As an object, every global context shares this one identifier.
     */
    override val identifier: PermissionContextIdentifier get() = GlobalPermissionContextIdentifier
}
