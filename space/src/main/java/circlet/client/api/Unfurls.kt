/*
 * Declares the HTTP API under the unfurls resource for blocking and unblocking link unfurling,
 * with separate organization-wide variants, plus a check for one link and a paged list of blocked
 * entries. All calls suspend, and the deprecation annotation hides the whole resource.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "unfurls")
@HttpApiDeprecated(
        since = "2024-04-03",
        message = "Candidate to be removed from CodeCanvas",
        hidden = true
)
interface Unfurls : Api {
    /**
     * Every block and unblock call takes the link together with a wholeHost flag, so the four
     * mutating endpoints share one parameter shape.
     */
    @Http.Post(path = "block-unfurl", displayName = "Block link unfurling", generatedFunctionName = "blockUnfurl")
    @HttpApiDoc("Block link unfurling")
    suspend fun blockUnfurl(link: String, wholeHost: Boolean)

    @Http.Post(path = "block-unfurl-global", displayName = "Block link unfurling for organization", generatedFunctionName = "blockUnfurlGlobal")
    @HttpApiDoc("Block link unfurling for organization")
    suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean)

    @Http.Post(path = "unblock-unfurl", displayName = "Unblock link unfurling", generatedFunctionName = "unblockUnfurl")
    @HttpApiDoc("Unblock link unfurling")
    suspend fun unblockUnfurl(link: String, wholeHost: Boolean)

    @Http.Post(path = "unblock-unfurl-global", displayName = "Unblock link unfurling for organization", generatedFunctionName = "unblockUnfurlGlobal")
    @HttpApiDoc("Unblock link unfurling for organization")
    suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean)

    /**
     * Sent as a POST although it only reads state, and it takes just the link, with no wholeHost
     * flag.
     */
    @Http.Post(path = "check-blocked", displayName = "Check if unfurl is blocked", generatedFunctionName = "checkBlocked")
    suspend fun checkBlocked(link: String): Boolean

    /**
     * Paged through BatchInfo, and the returned Batch carries UnfurlsBlockListEntry items for that
     * page.
     */
    @Http.Get(path = "list-blocked", displayName = "List blocked unfurls", generatedFunctionName = "listBlocked")
    suspend fun listBlocked(batchInfo: BatchInfo): Batch<UnfurlsBlockListEntry>
}
