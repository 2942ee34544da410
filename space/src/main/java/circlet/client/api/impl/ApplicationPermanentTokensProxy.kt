/*
 * Implements ApplicationPermanentTokens on the client by turning each interface call into a remote
 * call on the "ApplicationPermanentTokens" service. Each method runs inside
 * __decorator.decorateApiCall and builds a Jackson ObjectNode payload there. Plain values go
 * straight onto the root builder. Nested objects are filled in their own ObjectNode by a jsonify_
 * helper, which is given __service.registry, and are then handed to the context from putContext
 * through nodeSetter. The payload is wrapped in JsonObjectWrapper and sent with withRetry = true,
 * through makeCall when nothing is returned or makeCallNotNull with a result-parsing closure
 * otherwise.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.getMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ApplicationPermanentTokensProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : ApplicationPermanentTokens {
    /**
     * Runs once per proxy instance, at construction, so registerVersion is called before any
     * method of this proxy can send a request under the same service name.
     */
    init {
        __service.registerVersion("ApplicationPermanentTokens", "80be84cd3ac38629fbefb0515b9677d39e891a72")
    }

    /**
     * The returned Pair is whatever the result closure parses from the non-null response, typed as
     * the token entity plus a String.
     */
    override suspend fun createPermanentToken(
        application: ApplicationIdentifier,
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
    ): Pair<ES_ApplicationPermanentToken, String> {
        return __decorator.decorateApiCall {
            // A fresh factory, root node and builder are made per call, so no payload state is
            // shared between calls or coroutines.
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // putContext reserves the "application" key, and the identifier is serialized into a
            // separate node, applicationNode.
            val applicationContext = rootBuilder.putContext("application")
            val applicationNode: ObjectNode = applicationContext.factory.objectNode()!!
            val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
            application.let {
                jsonify_ApplicationIdentifier(it, applicationBuilder, __service.registry)
            }
            // Attaches the filled node under "application", so it must follow the jsonify call
            // that populates it.
            applicationContext.nodeSetter(applicationNode)
            rootBuilder.put("name", name)
            rootBuilder.put("scope", scope)
            // A null expiry leaves the "expires" key out entirely. A set one is sent as a number
            // from getMillis, for example 1000 for one second past the epoch.
            expires?.let {
                rootBuilder.put("expires", it.getMillis())
            }
            val _payload = JsonObjectWrapper(rootNode)
            // makeCallNotNull needs a parser, and its parsed value becomes the value of
            // decorateApiCall, which this method returns.
            __service.makeCallNotNull(
                service = "ApplicationPermanentTokens",
                method = "createPermanentToken",
                payload = _payload,
                withRetry = true,
                parser = ApplicationPermanentTokensProxyCreatePermanentTokenResultClosure1x1()
            )
        }
    }

    /**
     * Sends the nested application object plus a flat "tokenId" string. makeCall is used with no
     * parser, so nothing from the response is returned.
     */
    override suspend fun deletePermanentToken(application: ApplicationIdentifier, tokenId: String) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val applicationContext = rootBuilder.putContext("application")
            val applicationNode: ObjectNode = applicationContext.factory.objectNode()!!
            val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
            application.let {
                jsonify_ApplicationIdentifier(it, applicationBuilder, __service.registry)
            }
            applicationContext.nodeSetter(applicationNode)
            rootBuilder.put("tokenId", tokenId)
            val _payload = JsonObjectWrapper(rootNode)
            __service.makeCall(
                service = "ApplicationPermanentTokens",
                method = "deletePermanentToken",
                payload = _payload,
                withRetry = true,
            )
        }
    }

    /**
     * Unlike deletePermanentToken, the payload holds only the application object and no token id.
     */
    override suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val applicationContext = rootBuilder.putContext("application")
            val applicationNode: ObjectNode = applicationContext.factory.objectNode()!!
            val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
            application.let {
                jsonify_ApplicationIdentifier(it, applicationBuilder, __service.registry)
            }
            applicationContext.nodeSetter(applicationNode)
            val _payload = JsonObjectWrapper(rootNode)
            __service.makeCall(
                service = "ApplicationPermanentTokens",
                method = "deleteSelfPermanentToken",
                payload = _payload,
                withRetry = true,
            )
        }
    }

    /**
     * Builds two nested objects on the same root, "batchInfo" first and then "application", each
     * through its own context, node and jsonify helper.
     */
    override suspend fun permanentTokens(
        batchInfo: BatchInfo,
        application: ApplicationIdentifier,
    ): Batch<ES_ApplicationPermanentToken> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val batchInfoContext = rootBuilder.putContext("batchInfo")
            val batchInfoNode: ObjectNode = batchInfoContext.factory.objectNode()!!
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            batchInfo.let {
                jsonify_BatchInfo(it, batchInfoBuilder, __service.registry)
            }
            // Attaches the batch node before the application context is opened, so each context is
            // finished before the next one starts.
            batchInfoContext.nodeSetter(batchInfoNode)
            val applicationContext = rootBuilder.putContext("application")
            val applicationNode: ObjectNode = applicationContext.factory.objectNode()!!
            val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
            application.let {
                jsonify_ApplicationIdentifier(it, applicationBuilder, __service.registry)
            }
            applicationContext.nodeSetter(applicationNode)
            val _payload = JsonObjectWrapper(rootNode)
            // The response is parsed by its own closure into a Batch of token entities, and a null
            // response goes through makeCallNotNull rather than being returned.
            __service.makeCallNotNull(
                service = "ApplicationPermanentTokens",
                method = "permanentTokens",
                payload = _payload,
                withRetry = true,
                parser = ApplicationPermanentTokensProxyPermanentTokensResultClosure1x1()
            )
        }
    }

    /**
     * Null name or scope values are left out of the payload, while expires, being a KOption, is
     * always serialized.
     */
    override suspend fun updatePermanentToken(
        application: ApplicationIdentifier,
        tokenId: String,
        name: String?,
        scope: String?,
        expires: KOption<KotlinXDateTime>,
    ) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val applicationContext = rootBuilder.putContext("application")
            val applicationNode: ObjectNode = applicationContext.factory.objectNode()!!
            val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
            application.let {
                jsonify_ApplicationIdentifier(it, applicationBuilder, __service.registry)
            }
            applicationContext.nodeSetter(applicationNode)
            rootBuilder.put("tokenId", tokenId)
            // With name = null and scope = "x", the payload gets "scope" but no "name" key.
            name?.let {
                rootBuilder.put("name", it)
            }
            scope?.let {
                rootBuilder.put("scope", it)
            }
            // "expires" is always written as a nested object, and what it holds for each KOption
            // state is decided by jsonify_KOption_ADateTimeNullable.
            val expiresContext = rootBuilder.putContext("expires")
            val expiresNode: ObjectNode = expiresContext.factory.objectNode()!!
            val expiresBuilder = JsonBuilderContext(expiresNode, expiresContext.factory, expiresContext.mapper)
            expires.let {
                jsonify_KOption_ADateTimeNullable(it, expiresBuilder, __service.registry)
            }
            expiresContext.nodeSetter(expiresNode)
            val _payload = JsonObjectWrapper(rootNode)
            // Like the other void methods, this uses makeCall without a parser and returns nothing
            // to the caller.
            __service.makeCall(
                service = "ApplicationPermanentTokens",
                method = "updatePermanentToken",
                payload = _payload,
                withRetry = true,
            )
        }
    }
}
