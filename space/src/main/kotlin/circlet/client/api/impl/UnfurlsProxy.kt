package circlet.client.api.impl

import circlet.client.api.Unfurls
import circlet.client.api.UnfurlsBlockListEntry
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * The proxy of [Unfurls]: each call sends its arguments as a JSON object keyed by the parameter names
 * under the service name "Unfurls" with the method name.
 */
internal class UnfurlsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Unfurls {

    // The four block calls take the same arguments: the link and whether its whole host is meant.
    private suspend fun linkCall(method: String, link: String, wholeHost: Boolean) {
        // wholeHost is always sent, false included, and the call is retried. The answer is
        // discarded.
        __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("link", link)
                put("wholeHost", wholeHost)
            }
            __service.makeCall("Unfurls", method, payload, true)
        }
    }

    override suspend fun blockUnfurl(link: String, wholeHost: Boolean) = linkCall("blockUnfurl", link, wholeHost)

    override suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean) =
        linkCall("blockUnfurlForOrganization", link, wholeHost)

    override suspend fun unblockUnfurl(link: String, wholeHost: Boolean) = linkCall("unblockUnfurl", link, wholeHost)

    override suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean) =
        linkCall("unblockUnfurlForOrganization", link, wholeHost)

    /**
     * The only argument is the link, with no wholeHost. The answer is parsed as the Boolean
     * result.
     */
    override suspend fun checkBlocked(link: String): Boolean = __decorator.decorateApiCall {
        val payload = jsonObjectNode { put("link", link) }
        __service.makeCallNotNull("Unfurls", "checkBlocked", payload, true, parser = UnfurlsProxyCheckBlockedResultClosure1x1())
    }

    override suspend fun listBlocked(batchInfo: BatchInfo): Batch<UnfurlsBlockListEntry> = __decorator.decorateApiCall {
        // batchInfo goes as a nested object, and the answer is parsed into a batch of entries.
        val payload = jsonObjectNode { putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) } }
        __service.makeCallNotNull("Unfurls", "listBlocked", payload, true, parser = UnfurlsProxyListBlockedResultClosure1x1())
    }
}
