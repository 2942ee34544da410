/*
 * Defines the "reactions" HTTP resource. Three methods take a raw item id, an emoji and a
 * ReactionsGroup and carry no route. Four REST methods take a ReactionItemIdentifier and map to
 * "{item}" or "{item}/{emoji}". Adding and removing share one list of four Add rights, and both
 * listing methods share one list of four View rights. The whole interface is marked deprecated and
 * hidden.
 */
package circlet.client.api

import circlet.common.permissions.AddMessageReactions
import circlet.common.permissions.AddReactionsToArticleComments
import circlet.common.permissions.AddReactionsToCodeReviewComments
import circlet.common.permissions.AddReactionsToDirectMessages
import circlet.common.permissions.ViewMessageReactions
import circlet.common.permissions.ViewReactionsToArticleComments
import circlet.common.permissions.ViewReactionsToCodeReviewComments
import circlet.common.permissions.ViewReactionsToDirectMessages
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "reactions")
interface ReactionsV2 : Api {
    /**
     * The Kotlin parameter itemTid is exposed under the name "itemId". The group argument takes
     * the place of the typed ReactionItemIdentifier that the REST methods below use.
     */
    suspend fun addReactionToItem(@HttpApiName("itemId") itemTid: String, emoji: String, group: ReactionsGroup)
    suspend fun removeReactionFromItem(@HttpApiName("itemId") itemTid: String, emoji: String, group: ReactionsGroup)
    suspend fun getReactedPrincipals(@HttpApiName("itemId") itemTid: String, emoji: String, group: ReactionsGroup): List<CPrincipal>

    /**
     * Create and Delete use the same "{item}/{emoji}" route, so only the HTTP verb tells adding
     * apart from removing.
     */
    @Rest.Create("{item}/{emoji}", "Add reaction")
    @Rights(
        AddMessageReactions::class,
        AddReactionsToDirectMessages::class,
        AddReactionsToArticleComments::class,
        AddReactionsToCodeReviewComments::class
    )
    suspend fun addReaction(item: ReactionItemIdentifier, emoji: String)

    @Rest.Delete("{item}/{emoji}", "Remove reaction")
    @Rights(
        AddMessageReactions::class,
        AddReactionsToDirectMessages::class,
        AddReactionsToArticleComments::class,
        AddReactionsToCodeReviewComments::class
    )
    suspend fun removeReaction(item: ReactionItemIdentifier, emoji: String)

    /**
     * Queries on "{item}" alone and returns EmojiReaction entries; it needs only one of the View
     * rights, not the Add rights.
     */
    @Rest.Query("{item}", "List reactions")
    @Rights(
        ViewMessageReactions::class,
        ViewReactionsToDirectMessages::class,
        ViewReactionsToCodeReviewComments::class,
        ViewReactionsToArticleComments::class
    )
    suspend fun getReactions(item: ReactionItemIdentifier): List<EmojiReaction>

    @Rest.Query("{item}/{emoji}", "List reacted users and applications")
    @Rights(
        ViewMessageReactions::class,
        ViewReactionsToDirectMessages::class,
        ViewReactionsToCodeReviewComments::class,
        ViewReactionsToArticleComments::class
    )
    /**
     * Uses the same path shape as add and remove, but as a query, and lists the principals, users
     * or applications, who reacted with that emoji.
     */
    suspend fun getReactedPrincipals2(item: ReactionItemIdentifier, emoji: String): List<CPrincipal>
}
