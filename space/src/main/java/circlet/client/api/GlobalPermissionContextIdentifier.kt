/*
 * A singleton permission context for the global scope. The HTTP API identifies it as "global",
 * while toString returns "Global".
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier.Const("global")
object GlobalPermissionContextIdentifier : PermissionContextIdentifier() {
    override fun toString(): String = "Global"
}
