package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.auth.permanentTokens.PersonalPermanentTokens
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.getMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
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
 * name with the method name, like the application tokens' proxy; the profile goes as a nested
 * object, a null name, scope or expiry is left out.
 */
internal class PersonalPermanentTokensProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : PersonalPermanentTokens {

    /**
     * The profile is always written first, then the method's own keys from build. Each call gets
     * its own root node, so payloads never share state.
     */
    private fun payload(profile: ProfileIdentifier, build: JsonBuilderContext.() -> Unit): JsonObjectWrapper {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            putObject("profile") { jsonify_ProfileIdentifier(profile, this, __service.registry) }
            build()
        }
        return JsonObjectWrapper(rootNode)
    }

    /**
     * The answer is discarded, and the call is retried.
     */
    private suspend fun call(method: String, payload: JsonObjectWrapper) {
        __decorator.decorateApiCall {
            __service.makeCall(service = "PersonalPermanentTokens", method = method, payload = payload, withRetry = true)
        }
    }

    /**
     * Unlike call, this parses the answer with the given parser and returns it non-null. It is
     * also retried.
     */
    private suspend fun <T : Any> ask(method: String, payload: JsonObjectWrapper, parser: suspend (JsonElement, CallContext) -> T): T =
        __decorator.decorateApiCall {
            __service.makeCallNotNull(service = "PersonalPermanentTokens", method = method, payload = payload, withRetry = true, parser = parser)
        }

    override suspend fun createPermanentToken(
        profile: ProfileIdentifier,
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
    ): Pair<ES_PersonalToken, String> =
        ask("createPermanentToken", payload(profile) {
            put("name", name)
            put("scope", scope)
            // The expiry goes as getMillis of the time. A null expiry leaves the key out rather
            // than sending JSON null.
            expires?.let { put("expires", it.getMillis()) }
        }, PersonalPermanentTokensProxyCreatePermanentTokenResultClosure1x1())

    override suspend fun permanentTokens(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_PersonalToken> =
        ask("permanentTokens", payload(profile) {
            putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }, PersonalPermanentTokensProxyPermanentTokensResultClosure1x1())

    override suspend fun updatePermanentToken(
        profile: ProfileIdentifier,
        tokenId: String,
        name: String?,
        scope: String?,
        expires: KOption<KotlinXDateTime>,
    ) = call("updatePermanentToken", payload(profile) {
        put("tokenId", tokenId)
        // A null name or scope sends no key at all. expires, unlike them, is always sent as an
        // object built from the KOption, whatever it holds.
        name?.let { put("name", it) }
        scope?.let { put("scope", it) }
        putObject("expires") { jsonify_KOption_ADateTimeNullable(expires, this, __service.registry) }
    })

    override suspend fun deletePermanentToken(profile: ProfileIdentifier, tokenId: String) =
        call("deletePermanentToken", payload(profile) { put("tokenId", tokenId) })

    /**
     * Only the profile is sent, with no token id.
     */
    override suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier) =
        call("deleteSelfPermanentToken", payload(profile) { })
}
