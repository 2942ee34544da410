/*
 * Alternative ways to name a channel in an HTTP API call; being sealed, a when over it can be
 * exhaustive, and each variant wraps a single string or nested identifier.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
sealed class ChannelIdentifier {
    /**
     * The only variant here declared with prefixRequired = false.
     */
    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class ContactKey(val contactKey: String) : ChannelIdentifier()

    /**
     * Not a data class, so instances are equal only when they are the same object.
     */
    @HttpApiIdentifier.Var
    class Channel(val channel: ChatChannel) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class Profile(val member: ProfileIdentifier) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class Thread(val message: String) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class Application(val application: ApplicationIdentifier) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class Issue(val issue: IssueIdentifier) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class Review(val codeReview: ReviewIdentifier) : ChannelIdentifier()

    @HttpApiIdentifier.Var
    data class Article(val article: String) : ChannelIdentifier()
}
