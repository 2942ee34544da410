/*
 * Identifies a chat channel either by id or by name; only the name form is marked as requiring a
 * prefix.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
sealed class ChatChannel {
    @HttpApiIdentifier.Var(prefixRequired = false)
    class FromId(val id: String) : ChatChannel()

    @HttpApiIdentifier.Var(prefixRequired = true)
    class FromName(val name: String) : ChatChannel()
}
