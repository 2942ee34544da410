package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointCreateDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * The decorators of the calls of WebhooksService.
 */
object WebhooksServiceApiDecorators : ApiDecoratorCollection()

internal fun webhooksService(api: ApiService): WebhooksServiceProxy = WebhooksServiceProxy(api, WebhooksServiceApiDecorators)

/**
 * The proxy of [WebhooksService] with the calls the client makes: each sends its arguments as a
 * JSON object keyed by the service's parameter names under the service name with the method name;
 * a null optional argument is left out.
 */
internal class WebhooksServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) {

    /**
     * [WebhooksService.createWebhook]; the subscriptions the webhook starts with go as its
     * `subscriptions`.
     */
    suspend fun createWebhook(
        application: ApplicationIdentifier,
        name: String,
        description: String?,
        endpoint: EndpointCreateDTO?,
        endpointAuth: EndpointAuthCreateDTO?,
        enabled: Boolean = true,
        acceptedHttpResponseCodes: List<Int> = emptyList(),
        doRetries: Boolean = true,
        payloadFields: String? = null,
        payloadTemplate: String? = null,
        sideInputSubscriptions: List<SubscriptionDefinition>? = null,
    ): Ref<WebhookRecord> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            rootBuilder.putObject("application") { jsonify_ApplicationIdentifier(application, this, __service.registry) }
            rootBuilder.put("name", name)
            description?.let { rootBuilder.put("description", it) }
            // The endpoint and its authentication carry no fields of their own: they go as empty objects.
            endpoint?.let { rootBuilder.putObject("endpoint") { } }
            endpointAuth?.let { rootBuilder.putObject("endpointAuth") { } }
            rootBuilder.put("enabled", enabled)
            rootBuilder.putArray("acceptedHttpResponseCodes") { acceptedHttpResponseCodes.forEach { push(it) } }
            rootBuilder.put("doRetries", doRetries)
            payloadFields?.let { rootBuilder.put("payloadFields", it) }
            payloadTemplate?.let { rootBuilder.put("payloadTemplate", it) }
            sideInputSubscriptions?.let { list ->
                rootBuilder.putArray("subscriptions") {
                    list.forEach { definition -> push { jsonify_SubscriptionDefinition(definition, this, __service.registry) } }
                }
            }
            __service.makeCallNotNull(
                service = "WebhooksService",
                method = "createWebhook",
                payload = JsonObjectWrapper(rootNode),
                withRetry = true,
                parser = { json, context -> parse_Ref_WebhookRecord(json, context) }
            )
        }
    }
}
