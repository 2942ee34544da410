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
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * The proxy of [ApplicationUnfurls]: each call sends its arguments as a JSON object keyed by the parameter
 * names under the service name "ApplicationUnfurls" with the method name; a null argument is left out.
 */
internal class ApplicationUnfurlsProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationUnfurls {

    private inline fun payload(build: JsonBuilderContext.() -> Unit): JsonObject {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()!!
        JsonBuilderContext(rootNode, factory, jsonTreeParser).build()
        return JsonObjectWrapper(rootNode)
    }

    private fun JsonBuilderContext.putApplication(application: ApplicationIdentifier) =
        putObject("application") { jsonify_ApplicationIdentifier(application, this, __service.registry) }

    private suspend fun call(method: String, payload: JsonObject) {
        __decorator.decorateApiCall { __service.makeCall("ApplicationUnfurls", method, payload, true) }
    }

    override suspend fun getUnfurlDomains(application: ApplicationIdentifier): List<ApplicationUnfurlDomain> = __decorator.decorateApiCall {
        val payload = payload { putApplication(application) }
        __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlDomains", payload, true, parser = ApplicationUnfurlsProxyGetUnfurlDomainsResultClosure1x1())
    }

    override suspend fun authorizeUnfurlDomains(application: ApplicationIdentifier, domains: List<String>, approve: Boolean) =
        call("authorizeUnfurlDomains", payload {
            putApplication(application)
            putArray("domains") { domains.forEach { push(it) } }
            put("approve", approve)
        })

    override suspend fun getUnfurlPatterns(application: ApplicationIdentifier): List<ApplicationUnfurlPattern> = __decorator.decorateApiCall {
        val payload = payload { putApplication(application) }
        __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlPatterns", payload, true, parser = ApplicationUnfurlsProxyGetUnfurlPatternsResultClosure1x1())
    }

    override suspend fun authorizeUnfurlPatterns(application: ApplicationIdentifier, patterns: List<String>, approve: Boolean) =
        call("authorizeUnfurlPatterns", payload {
            putApplication(application)
            putArray("patterns") { patterns.forEach { push(it) } }
            put("approve", approve)
        })

    override suspend fun updateUnfurlDomains(domains: List<String>) =
        call("updateUnfurlDomains", payload { putArray("domains") { domains.forEach { push(it) } } })

    override suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>) =
        call("updateUnfurlPatterns", payload {
            putArray("patterns") { patterns.forEach { pattern -> push { jsonify_ApplicationUnfurlPatternRequest(pattern, this, __service.registry) } } }
        })

    override suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem> = __decorator.decorateApiCall {
        val payload = payload {
            fromEtag?.let { put("fromEtag", it) }
            put("batchSize", batchSize)
        }
        __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlQueueItems", payload, true, parser = ApplicationUnfurlsProxyGetUnfurlQueueItemsResultClosure1x1())
    }

    override suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<PostUnfurlContentResult> = __decorator.decorateApiCall {
        val payload = payload {
            putArray("unfurls") { unfurls.forEach { unfurl -> push { jsonify_ApplicationUnfurl(unfurl, this, __service.registry) } } }
        }
        __service.makeCallNotNull("ApplicationUnfurls", "postUnfurlsContent", payload, true, parser = ApplicationUnfurlsProxyPostUnfurlsContentResultClosure1x1())
    }

    override suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message) =
        call("requestExternalAuth", payload {
            put("queueItemId", queueItemId)
            putObject("message") { jsonify_ApplicationUnfurlContent(message, this, __service.registry) }
        })

    override suspend fun resetExternalAuthRequests(userId: ProfileIdentifier) =
        call("resetExternalAuthRequests", payload {
            putObject("userId") { jsonify_ProfileIdentifier(userId, this, __service.registry) }
        })
}
