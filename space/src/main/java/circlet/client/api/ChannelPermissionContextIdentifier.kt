/*
 * Names a channel as a permission context; toString renders it as "Channel: " followed by the
 * channel string.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Var
@ApiSerializable
data class ChannelPermissionContextIdentifier(val channel: String) : PermissionContextIdentifier() {
    override fun toString(): String = "Channel: $channel"
}
