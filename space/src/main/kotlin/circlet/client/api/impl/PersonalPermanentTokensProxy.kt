package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.auth.permanentTokens.PersonalPermanentTokens
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.getMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * The decorators of the calls of PersonalPermanentTokens.
 */
object PersonalPermanentTokensApiDecorators : ApiDecoratorCollection()

/**
 * The personal tokens' proxy; its calls answer non-null, as the token lists read them.
 */
internal fun ApiService.personalPermanentTokens(): PersonalPermanentTokensProxy =
    PersonalPermanentTokensProxy(this, PersonalPermanentTokensApiDecorators)

/**
 * Each method sends its arguments as a JSON object keyed by the parameter names, under the service
 * name with the method name, like the application tokens' proxy; the profile goes as a nested object.
 */
internal class PersonalPermanentTokensProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : PersonalPermanentTokens {
    private fun JsonBuilderContext.putProfile(profile: ProfileIdentifier) {
        val profileContext = putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()!!
        val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
        jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
        profileContext.nodeSetter(profileNode)
    }

    override suspend fun createPermanentToken(
        profile: ProfileIdentifier,
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
    ): Pair<ES_PersonalToken, String> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putProfile(profile)
            rootBuilder.put("name", name)
            rootBuilder.put("scope", scope)
            expires?.let {
                rootBuilder.put("expires", it.getMillis())
            }
            __service.makeCallNotNull(
                service = "PersonalPermanentTokens",
                method = "createPermanentToken",
                payload = JsonObjectWrapper(rootNode),
                withRetry = true,
                parser = PersonalPermanentTokensProxyCreatePermanentTokenResultClosure1x1()
            )
        }
    }

    override suspend fun permanentTokens(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_PersonalToken> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val batchInfoContext = rootBuilder.putContext("batchInfo")
            val batchInfoNode: ObjectNode = batchInfoContext.factory.objectNode()!!
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            jsonify_BatchInfo(batchInfo, batchInfoBuilder, __service.registry)
            batchInfoContext.nodeSetter(batchInfoNode)
            rootBuilder.putProfile(profile)
            __service.makeCallNotNull(
                service = "PersonalPermanentTokens",
                method = "permanentTokens",
                payload = JsonObjectWrapper(rootNode),
                withRetry = true,
                parser = PersonalPermanentTokensProxyPermanentTokensResultClosure1x1()
            )
        }
    }

    override suspend fun updatePermanentToken(
        profile: ProfileIdentifier,
        tokenId: String,
        name: String?,
        scope: String?,
        expires: KOption<KotlinXDateTime>,
    ) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putProfile(profile)
            rootBuilder.put("tokenId", tokenId)
            // A null name or scope is left out: the service keeps the stored one.
            name?.let {
                rootBuilder.put("name", it)
            }
            scope?.let {
                rootBuilder.put("scope", it)
            }
            val expiresContext = rootBuilder.putContext("expires")
            val expiresNode: ObjectNode = expiresContext.factory.objectNode()!!
            val expiresBuilder = JsonBuilderContext(expiresNode, expiresContext.factory, expiresContext.mapper)
            jsonify_KOption_ADateTimeNullable(expires, expiresBuilder, __service.registry)
            expiresContext.nodeSetter(expiresNode)
            __service.makeCall(
                service = "PersonalPermanentTokens",
                method = "updatePermanentToken",
                payload = JsonObjectWrapper(rootNode),
                withRetry = true,
            )
        }
    }

    override suspend fun deletePermanentToken(profile: ProfileIdentifier, tokenId: String) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putProfile(profile)
            rootBuilder.put("tokenId", tokenId)
            __service.makeCall(
                service = "PersonalPermanentTokens",
                method = "deletePermanentToken",
                payload = JsonObjectWrapper(rootNode),
                withRetry = true,
            )
        }
    }

    override suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putProfile(profile)
            __service.makeCall(
                service = "PersonalPermanentTokens",
                method = "deleteSelfPermanentToken",
                payload = JsonObjectWrapper(rootNode),
                withRetry = true,
            )
        }
    }
}
