package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.client.api.apps.ApplicationUnfurls
import circlet.client.api.apps.PostUnfurlContentResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.json.putArrayObjects

/**
 * The proxy of [ApplicationUnfurls]: each call sends its arguments as a JSON object keyed by the parameter
 * names under the service name "ApplicationUnfurls" with the method name; a null argument is left out.
 */
internal class ApplicationUnfurlsProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationUnfurls {

    /**
     * Every call that names an application sends it under the key "application".
     */
    private fun JsonBuilderContext.putApplication(application: ApplicationIdentifier) =
        putObject("application") { jsonify_ApplicationIdentifier(application, this, __service.registry) }

    /**
     * For the calls that return nothing: the server's result is dropped. The payload is built by
     * the caller before this runs, so a failure while serializing happens outside the decorator.
     */
    private suspend fun call(method: String, payload: JsonObject) {
        __decorator.decorateApiCall { __service.makeCall("ApplicationUnfurls", method, payload, true) }
    }

    /**
     * Here the payload is built inside decorateApiCall, so the decorator also sees serialization
     * failures.
     */
    override suspend fun getUnfurlDomains(application: ApplicationIdentifier): List<ApplicationUnfurlDomain> = __decorator.decorateApiCall {
        val payload = jsonObjectNode { putApplication(application) }
        __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlDomains", payload, true, parser = ApplicationUnfurlsProxyGetUnfurlDomainsResultClosure1x1())
    }

    /**
     * An empty list is still sent, as "domains": [].
     */
    override suspend fun authorizeUnfurlDomains(application: ApplicationIdentifier, domains: List<String>, approve: Boolean) =
        call("authorizeUnfurlDomains", jsonObjectNode {
            putApplication(application)
            putArray("domains") { domains.forEach { push(it) } }
            put("approve", approve)
        })

    override suspend fun getUnfurlPatterns(application: ApplicationIdentifier): List<ApplicationUnfurlPattern> = __decorator.decorateApiCall {
        val payload = jsonObjectNode { putApplication(application) }
        __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlPatterns", payload, true, parser = ApplicationUnfurlsProxyGetUnfurlPatternsResultClosure1x1())
    }

    /**
     * An empty list is still sent, as "patterns": [].
     */
    override suspend fun authorizeUnfurlPatterns(application: ApplicationIdentifier, patterns: List<String>, approve: Boolean) =
        call("authorizeUnfurlPatterns", jsonObjectNode {
            putApplication(application)
            putArray("patterns") { patterns.forEach { push(it) } }
            put("approve", approve)
        })

    override suspend fun updateUnfurlDomains(domains: List<String>) =
        call("updateUnfurlDomains", jsonObjectNode { putArray("domains") { domains.forEach { push(it) } } })

    override suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>) =
        call("updateUnfurlPatterns", jsonObjectNode {
            putArrayObjects("patterns", patterns) { jsonify_ApplicationUnfurlPatternRequest(it, this, __service.registry) }
        })

    /**
     * A null fromEtag leaves the key out instead of sending null; batchSize is always sent.
     */
    override suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            fromEtag?.let { put("fromEtag", it) }
            put("batchSize", batchSize)
        }
        __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlQueueItems", payload, true, parser = ApplicationUnfurlsProxyGetUnfurlQueueItemsResultClosure1x1())
    }

    override suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<PostUnfurlContentResult> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            putArrayObjects("unfurls", unfurls) { jsonify_ApplicationUnfurl(it, this, __service.registry) }
        }
        __service.makeCallNotNull("ApplicationUnfurls", "postUnfurlsContent", payload, true, parser = ApplicationUnfurlsProxyPostUnfurlsContentResultClosure1x1())
    }

    /**
     * The Message is written through the ApplicationUnfurlContent serializer, the one for its base
     * type.
     */
    override suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message) =
        call("requestExternalAuth", jsonObjectNode {
            put("queueItemId", queueItemId)
            putObject("message") { jsonify_ApplicationUnfurlContent(message, this, __service.registry) }
        })

    override suspend fun resetExternalAuthRequests(userId: ProfileIdentifier) =
        call("resetExternalAuthRequests", jsonObjectNode {
            putObject("userId") { jsonify_ProfileIdentifier(userId, this, __service.registry) }
        })
}
