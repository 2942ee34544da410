package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.CustomizableHeader
import circlet.client.api.CustomizableHeaderUpdate
import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointAuthUpdateDTO
import circlet.client.api.EndpointCreateDTO
import circlet.client.api.ExternalEndpointUpdateDTO
import circlet.client.api.FullWebhookDTO
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.json.putArrayObjects

/**
 * The decorators of the calls of WebhooksService.
 */
object WebhooksServiceApiDecorators : ApiDecoratorCollection()

fun webhooksService(api: ApiService): WebhooksServiceProxy = WebhooksServiceProxy(api, WebhooksServiceApiDecorators)

/**
 * The proxy of [WebhooksService]: each call sends its arguments as a JSON object keyed by the
 * service's parameter names under the service name with the method name; a null optional argument is
 * left out, and a [KOption] goes as an object holding its `value` when it has one. The records that carry
 * no fields in the client (endpoints, their authentication, headers) go as empty objects.
 */
class WebhooksServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : WebhooksService {

    /**
     * [WebhooksService.createWebhook]; the subscriptions the webhook starts with go as its
     * `subscriptions`.
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override suspend fun createWebhook(
        application: ApplicationIdentifier,
        name: String,
        description: String?,
        endpoint: EndpointCreateDTO?,
        endpointAuth: EndpointAuthCreateDTO?,
        enabled: Boolean,
        acceptedHttpResponseCodes: List<Int>,
        doRetries: Boolean,
        payloadFields: String?,
        payloadTemplate: String?,
        sideInputSubscriptions: List<SubscriptionDefinition>?,
    ): Ref<WebhookRecord> = callFor("createWebhook", jsonObjectNode {
        // Every payload starts with the application, which its own serializer writes into a nested
        // object.
        putObject("application") { jsonify_ApplicationIdentifier(application, this, __service.registry) }
        put("name", name)
        // A null description leaves the key out; it is never sent as a JSON null.
        description?.let { put("description", it) }
        // The endpoint and its authentication carry no fields of their own: they go as empty objects.
        endpoint?.let { putObject("endpoint") { } }
        endpointAuth?.let { putObject("endpointAuth") { } }
        put("enabled", enabled)
        // The codes always go as an array of numbers, in list order, with duplicates kept.
        putCodes("acceptedHttpResponseCodes", acceptedHttpResponseCodes)
        put("doRetries", doRetries)
        payloadFields?.let { put("payloadFields", it) }
        payloadTemplate?.let { put("payloadTemplate", it) }
        // This goes under "subscriptions", not under the parameter's name; null leaves the key
        // out.
        sideInputSubscriptions?.let { list ->
            putArrayObjects("subscriptions", list) { jsonify_SubscriptionDefinition(it, this, __service.registry) }
        }
    }) { json, context -> parse_Ref_WebhookRecord(json, context) }

    /**
     * The payload of a call on one webhook of an application: the application and the webhook's id, then
     * what [build] adds.
     */
    private inline fun webhookPayload(application: ApplicationIdentifier, webhookId: String, build: JsonBuilderContext.() -> Unit = {}): JsonObject =
        jsonObjectNode {
            // The application and webhookId always come first, so every per-webhook call sends
            // both before its own keys.
            putObject("application") { jsonify_ApplicationIdentifier(application, this, __service.registry) }
            put("webhookId", webhookId)
            build()
        }

    /**
     * The reply is neither parsed nor returned to the caller.
     */
    private suspend fun call(method: String, payload: JsonObject) {
        __decorator.decorateApiCall { __service.makeCall("WebhooksService", method, payload, true) }
    }

    /**
     * The parser turns the reply into the result, and the decorator wraps the whole call, parsing
     * included.
     */
    private suspend fun <T : Any> callFor(method: String, payload: JsonObject, parser: suspend (JsonElement, CallContext) -> T): T =
        __decorator.decorateApiCall { __service.makeCallNotNull("WebhooksService", method, payload, true, parser = parser) }

    // The calls whose reply may be empty answer a text; an empty reply is a failure of the call.
    private suspend fun callForText(method: String, payload: JsonObject, parser: suspend (JsonElement, CallContext) -> String?): String =
        __decorator.decorateApiCall { __service.makeCall("WebhooksService", method, payload, true, parser = parser) }
            ?: error("WebhooksService.$method answered no value")

    /**
     * The key is always written, and without a value the object is empty. For example, codes [200,
     * 204] give {"value":[200,204]}, and an unset option gives {}.
     */
    private fun JsonBuilderContext.putOption(key: String, option: KOption<*>, value: JsonBuilderContext.(Any?) -> Unit) =
        putObject(key) { if (option.hasValue) value(option.value) }

    /**
     * Each code is pushed in order; an empty list gives an empty array.
     */
    private fun JsonBuilderContext.putCodes(key: String, codes: List<Int>) = putArray(key) { codes.forEach { push(it) } }

    /**
     * There is no webhook id here, so webhookPayload is not used; batchInfo goes as a nested
     * object.
     */
    override suspend fun getWebhooks(
        application: ApplicationIdentifier,
        withArchived: Boolean,
        query: String,
        batchInfo: BatchInfo
    ): Batch<FullWebhookDTO> = callFor("getWebhooks", jsonObjectNode {
        putObject("application") { jsonify_ApplicationIdentifier(application, this, __service.registry) }
        put("withArchived", withArchived)
        put("query", query)
        putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) }
    }, WebhooksServiceProxyGetWebhooksResultClosure1x1())

    /**
     * Every option's key is sent whether it is set or not.
     */
    override suspend fun updateWebhook(
        application: ApplicationIdentifier,
        webhookId: String,
        name: KOption<String>,
        description: KOption<String>,
        enabled: KOption<Boolean>,
        endpoint: KOption<ExternalEndpointUpdateDTO>,
        endpointAuth: KOption<EndpointAuthUpdateDTO>,
        acceptedHttpResponseCodes: KOption<out List<Int>>,
        doRetries: KOption<Boolean>,
        payloadFields: KOption<String>,
        payloadTemplate: KOption<String>
    ) = call("updateWebhook", webhookPayload(application, webhookId) {
        putObject("name") { jsonify_KOption_String(name, this, __service.registry) }
        putObject("description") { jsonify_KOption_String(description, this, __service.registry) }
        putObject("enabled") { jsonify_KOption_Boolean(enabled, this, __service.registry) }
        putOption("endpoint", endpoint) { putObject("value") { } }
        putOption("endpointAuth", endpointAuth) { putObject("value") { } }
        // The cast checks only that the value is a List, not what its elements are.
        putOption("acceptedHttpResponseCodes", acceptedHttpResponseCodes) { codes -> putCodes("value", codes as List<Int>) }
        putObject("doRetries") { jsonify_KOption_Boolean(doRetries, this, __service.registry) }
        putObject("payloadFields") { jsonify_KOption_String(payloadFields, this, __service.registry) }
        putObject("payloadTemplate") { jsonify_KOption_String(payloadTemplate, this, __service.registry) }
    })

    /**
     * Both keys are always sent; force goes even when it is false.
     */
    override suspend fun updateWebhookPayloadTemplate(
        application: ApplicationIdentifier,
        webhookId: String,
        payloadTemplate: String,
        force: Boolean
    ) = call("updateWebhookPayloadTemplate", webhookPayload(application, webhookId) {
        put("payloadTemplate", payloadTemplate)
        put("force", force)
    })

    /**
     * Archive and restore send only the application and the webhookId.
     */
    override suspend fun archive(application: ApplicationIdentifier, webhookId: String) =
        call("archive", webhookPayload(application, webhookId))

    override suspend fun restore(application: ApplicationIdentifier, webhookId: String) =
        call("restore", webhookPayload(application, webhookId))

    override suspend fun getSubscriptions(application: ApplicationIdentifier, webhookId: String): List<SubscriptionDTO> =
        callFor("getSubscriptions", webhookPayload(application, webhookId), WebhooksServiceProxyGetSubscriptionsResultClosure1x1())

    override suspend fun deleteSubscription(application: ApplicationIdentifier, webhookId: String, subscriptionId: String) =
        call("deleteSubscription", webhookPayload(application, webhookId) { put("subscriptionId", subscriptionId) })

    override suspend fun addSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        name: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO = callFor("addSubscription", webhookPayload(application, webhookId) {
        put("name", name)
        putObject("subscription") { jsonify_CustomGenericSubscriptionIn(subscription, this, __service.registry) }
    }, WebhooksServiceProxyAddSubscriptionResultClosure1x1())

    override suspend fun updateSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String,
        name: KOption<String>,
        enabled: KOption<Boolean>,
        subscription: KOption<CustomGenericSubscriptionIn>
    ): SubscriptionDTO = callFor("updateSubscription", webhookPayload(application, webhookId) {
        put("subscriptionId", subscriptionId)
        putObject("name") { jsonify_KOption_String(name, this, __service.registry) }
        putObject("enabled") { jsonify_KOption_Boolean(enabled, this, __service.registry) }
        // The value comes from a KOption<CustomGenericSubscriptionIn>, so the cast only restores
        // the type that KOption<*> hides.
        putOption("subscription", subscription) { value ->
            putObject("value") { jsonify_CustomGenericSubscriptionIn(value as CustomGenericSubscriptionIn, this, __service.registry) }
        }
    }, WebhooksServiceProxyUpdateSubscriptionResultClosure1x1())

    override suspend fun requestMissingRights(application: ApplicationIdentifier, webhookId: String, subscriptionId: String) =
        call("requestMissingRights", webhookPayload(application, webhookId) { put("subscriptionId", subscriptionId) })

    override suspend fun getLatestDeliveries(application: ApplicationIdentifier, webhookId: String, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO> =
        callFor("getLatestDeliveries", webhookPayload(application, webhookId) {
            putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }, WebhooksServiceProxyGetLatestDeliveriesResultClosure1x1())

    override suspend fun sendPing(application: ApplicationIdentifier, webhookId: String) =
        call("sendPing", webhookPayload(application, webhookId))

    override suspend fun sendCustomPing(
        application: ApplicationIdentifier,
        webhookId: String,
        useAppEndpointSettings: Boolean,
        url: String?,
        sslVerification: Boolean?,
        useAppEndpointAuthSettings: Boolean,
        appLevelAuth: EndpointAppLevelAuthForPing?,
        sslKeystoreAuth: String?,
        hasVerificationToken: Boolean?,
        acceptedHttpResponseCodes: List<Int>
    ) = call("sendCustomPing", webhookPayload(application, webhookId) {
        // The booleans and the codes are always sent; each nullable argument is left out when it
        // is null.
        put("useAppEndpointSettings", useAppEndpointSettings)
        url?.let { put("url", it) }
        sslVerification?.let { put("sslVerification", it) }
        put("useAppEndpointAuthSettings", useAppEndpointAuthSettings)
        // A present appLevelAuth goes as an empty object, as an endpoint does.
        appLevelAuth?.let { putObject("appLevelAuth") { } }
        sslKeystoreAuth?.let { put("sslKeystoreAuth", it) }
        hasVerificationToken?.let { put("hasVerificationToken", it) }
        putCodes("acceptedHttpResponseCodes", acceptedHttpResponseCodes)
    })

    override suspend fun getOverridableHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomizableHeader> =
        callFor("getOverridableHeaders", webhookPayload(application, webhookId), WebhooksServiceProxyGetOverridableHeadersResultClosure1x1())

    /**
     * There is one empty object per header, so the array has as many entries as the list.
     */
    override suspend fun setOverridableHeaders(application: ApplicationIdentifier, webhookId: String, headers: List<CustomizableHeaderUpdate>) =
        call("setOverridableHeaders", webhookPayload(application, webhookId) { putArray("headers") { headers.forEach { push { } } } })

    override suspend fun getCustomHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomHttpHeaderDTO> =
        callFor("getCustomHeaders", webhookPayload(application, webhookId), WebhooksServiceProxyGetCustomHeadersResultClosure1x1())

    override suspend fun setCustomHeaders(application: ApplicationIdentifier, webhookId: String, headers: List<CustomHttpHeaderDTO>) =
        call("setCustomHeaders", webhookPayload(application, webhookId) { putArray("headers") { headers.forEach { push { } } } })

    override suspend fun regenerateSigningKey(application: ApplicationIdentifier, webhookId: String) =
        call("regenerateSigningKey", webhookPayload(application, webhookId))

    /**
     * A null parse result throws IllegalStateException with "WebhooksService.getSigningKey
     * answered no value".
     */
    override suspend fun getSigningKey(application: ApplicationIdentifier, webhookId: String): String =
        callForText("getSigningKey", webhookPayload(application, webhookId), WebhooksServiceProxyGetSigningKeyResultClosure1x1())

    override suspend fun regenerateVerificationToken(application: ApplicationIdentifier, webhookId: String) =
        call("regenerateVerificationToken", webhookPayload(application, webhookId))

    override suspend fun getVerificationToken(application: ApplicationIdentifier, webhookId: String): String =
        callForText("getVerificationToken", webhookPayload(application, webhookId), WebhooksServiceProxyGetVerificationTokenResultClosure1x1())

    override suspend fun getBearerToken(application: ApplicationIdentifier, webhookId: String): String =
        callForText("getBearerToken", webhookPayload(application, webhookId), WebhooksServiceProxyGetBearerTokenResultClosure1x1())

    /**
     * This call takes no arguments, so the payload is an empty JSON object.
     */
    override suspend fun getMaxWebhooksCount(): Int =
        callFor("getMaxWebhooksCount", jsonObjectNode { }, WebhooksServiceProxyGetMaxWebhooksCountResultClosure1x1())
}
