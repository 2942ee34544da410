/*
 * Identifies what a reaction is attached to in the HTTP API: either a chat message together with
 * its channel, or an article given by a string.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
sealed class ReactionItemIdentifier {
    @HttpApiIdentifier.Var
    data class ChatMessageReaction(
        val channel: ChannelIdentifier,
        val message: ChatMessageIdentifier
    ) : ReactionItemIdentifier()

    @HttpApiIdentifier.Var
    data class ArticleReaction(
        val article: String
    ) : ReactionItemIdentifier()
}
