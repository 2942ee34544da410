/*
 * Wraps a reference to a poll record as serializable message content whose thread, reaction,
 * copy-link and delete capabilities all return true.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2PollContent(val poll: Ref<PollRecord>) : M2ItemContentDetails {
    override fun canStartThread(): Boolean = true

    override fun canAddReaction(): Boolean = true

    override fun canCopyLink(): Boolean = true

    override fun canDelete(): Boolean = true
}
