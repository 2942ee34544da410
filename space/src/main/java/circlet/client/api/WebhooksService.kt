/*
 * Declares the client-facing contract for managing an application's webhooks, with every call
 * taking the application identifier first and, apart from the create and list calls, the webhook
 * id second. Route annotations bind most methods to paths under the "applications" resource.
 * Creation returns a Ref to the new record, which later update, archive, subscription, header and
 * key calls address by its id. Parameter defaults are written twice: once as Kotlin defaults and
 * once as strings in DefaultParameterValues. Any change to one must be mirrored in the other.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Every annotated path below is resolved relative to this resource, so "{application}/webhooks"
 * sits under "applications".
 */
@HttpApi(resource = "applications")
@HttpApiDeprecated(
    message = "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
interface WebhooksService : Api {

    /**
     * The annotation repeats the Kotlin defaults as source text; the query default is the quoted
     * literal "\"\"" so that it reads as an empty Kotlin string. The annotation lists no entry for
     * batchInfo, so callers always supply paging.
     */
    @Rest.Query(path = "{application}/webhooks")
    @HttpApiDoc(doc = "Get application webhooks")
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "withArchived", defaultValue = "false"),
        DefaultParameterValues.Param(name = "query", defaultValue = "\"\"")
    ])
    /**
     * Returns one page of webhooks as a Batch driven by batchInfo; query narrows the page and
     * withArchived decides whether archived webhooks are included.
     */
    suspend fun getWebhooks(
        application: ApplicationIdentifier,
        withArchived: Boolean = false,
        query: String = "",
        batchInfo: BatchInfo
    ): Batch<FullWebhookDTO>

    /**
     * Each Param name here must match a parameter of createWebhook below, with defaultValue
     * holding the same default as source text; "listOf()" mirrors emptyList().
     */
    @Rest.Create(path = "{application}/webhooks")
    @HttpApiDoc(doc = "Create application webhook")
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "enabled", defaultValue = "true"),
        DefaultParameterValues.Param(name = "acceptedHttpResponseCodes", defaultValue = "listOf()"),
        DefaultParameterValues.Param(name = "doRetries", defaultValue = "true"),
        DefaultParameterValues.Param(name = "payloadFields", defaultValue = "null"),
        DefaultParameterValues.Param(name = "payloadTemplate", defaultValue = "null"),
        DefaultParameterValues.Param(name = "subscriptions", defaultValue = "null")
    ])
    /**
     * The endpoint and endpointAuth parameters are nullable but have no default, so callers must
     * pass them, even as null. Only payloadFields, payloadTemplate and subscriptions are gated by
     * flags from Flags: the first by PayloadFields and the other two by PayloadTemplates.
     */
    suspend fun createWebhook(
        application: ApplicationIdentifier,
        name: String,
        description: String?,
        endpoint: EndpointCreateDTO?,
        endpointAuth: EndpointAuthCreateDTO?,
        enabled: Boolean = true,
        @HttpApiDoc(doc = "List of HTTP status codes outside 2xx range to be treated as successful ones by Space, when returned by the application server")
        acceptedHttpResponseCodes: List<Int> = emptyList(),
        doRetries: Boolean = true,
        @ApiFlagAnnotation(cls = Flags.PayloadFields::class) @WebhookPayloadFields payloadFields: String? = null,
        @ApiFlagAnnotation(cls = Flags.PayloadTemplates::class)
        @HttpApiDoc(doc = "Alternatively to `payloadFields`, you can specify `payloadTemplate` parameter. This is a free-form template for HTTP body.\n" +
                "You can use variables in the template, which will be replaced with actual values when the webhook is triggered.\n" +
                "To reference a variable, use the following syntax: `{{variableName}}`. For example, for `Chat Messages` subscription,\n" +
                "`{{message.author.name}}` will be replaced with the name of the author of the message.\n" +
                "To escape an opening curly brace, use `\\{`. To escape a backslash, use `\\\\`.\n" +
                "To explore the available variables, please set up a webhook for your application in UI with relevant subscriptions, and have a look at the `Customize Payload` section.\n" +
                "The children of the `payload` node are available as variables.")
        payloadTemplate: String? = null,
        @ApiFlagAnnotation(cls = Flags.PayloadTemplates::class) subscriptions: List<SubscriptionDefinition>? = null
    ): Ref<WebhookRecord>

    /**
     * Each "_" entry pairs with a parameter whose Kotlin default is KOption.none(); application
     * and webhookId have no entry and are always required.
     */
    @Rest.Update(path = "{application}/webhooks/{webhookId}")
    @HttpApiDoc(doc = "Update application webhook")
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "name", defaultValue = "_"),
        DefaultParameterValues.Param(name = "description", defaultValue = "_"),
        DefaultParameterValues.Param(name = "enabled", defaultValue = "_"),
        DefaultParameterValues.Param(name = "endpoint", defaultValue = "_"),
        DefaultParameterValues.Param(name = "endpointAuth", defaultValue = "_"),
        DefaultParameterValues.Param(name = "acceptedHttpResponseCodes", defaultValue = "_"),
        DefaultParameterValues.Param(name = "doRetries", defaultValue = "_"),
        DefaultParameterValues.Param(name = "payloadFields", defaultValue = "_"),
        DefaultParameterValues.Param(name = "payloadTemplate", defaultValue = "_")
    ])
    /**
     * Optional fields are wrapped in KOption, so an omitted field is distinguishable from a
     * supplied value. acceptedHttpResponseCodes uses a covariant out projection, so it accepts a
     * KOption of any List<Int> subtype. Unlike createWebhook, this signature has no subscriptions
     * parameter; subscriptions are changed through the subscription calls further down.
     */
    suspend fun updateWebhook(
        application: ApplicationIdentifier,
        webhookId: String,
        name: KOption<String> = KOption.none(),
        description: KOption<String> = KOption.none(),
        enabled: KOption<Boolean> = KOption.none(),
        endpoint: KOption<ExternalEndpointUpdateDTO> = KOption.none(),
        endpointAuth: KOption<EndpointAuthUpdateDTO> = KOption.none(),
        acceptedHttpResponseCodes: KOption<out List<Int>> = KOption.none(),
        doRetries: KOption<Boolean> = KOption.none(),
        @WebhookPayloadFields @ApiFlagAnnotation(cls = Flags.PayloadFields::class) payloadFields: KOption<String> = KOption.none(),
        @ApiFlagAnnotation(cls = Flags.PayloadTemplates::class)
        @HttpApiDoc(doc = "Alternatively to `payloadFields`, you can specify `payloadTemplate` parameter. This is a free-form template for HTTP body.\n" +
                "You can use variables in the template, which will be replaced with actual values when the webhook is triggered.\n" +
                "To reference a variable, use the following syntax: `{{variableName}}`. For example, for `Chat Messages` subscription,\n" +
                "`{{message.author.name}}` will be replaced with the name of the author of the message.\n" +
                "To escape an opening curly brace, use `\\{`. To escape a backslash, use `\\\\`.\n" +
                "To explore the available variables, please set up a webhook for your application in UI with relevant subscriptions, and have a look at the `Customize Payload` section.\n" +
                "The children of the `payload` node are available as variables.")
        payloadTemplate: KOption<String> = KOption.none()
    )

    /**
     * Carries no route annotation and takes payloadTemplate as a plain String rather than a
     * KOption. It is gated by the same PayloadTemplates flag as the template parameters above.
     */
    @ApiFlagAnnotation(cls = Flags.PayloadTemplates::class)
    suspend fun updateWebhookPayloadTemplate(
        application: ApplicationIdentifier,
        webhookId: String,
        payloadTemplate: String,
        force: Boolean
    )

    /**
     * Mapped to a Delete route but documented as archiving, so the webhook stays addressable by
     * restore on the same path.
     */
    @Rest.Delete(path = "{application}/webhooks/{webhookId}")
    @HttpApiDoc(doc = "Archive application webhook")
    @DefaultParameterValues(params = [])
    suspend fun archive(application: ApplicationIdentifier, webhookId: String)

    /**
     * Shares its path with archive and differs only by using a POST.
     */
    @Http.Post(path = "{application}/webhooks/{webhookId}")
    @HttpApiDoc(doc = "Restore archived application webhook")
    @DefaultParameterValues(params = [])
    suspend fun restore(application: ApplicationIdentifier, webhookId: String)

    /**
     * Returns a plain List with no paging, unlike getWebhooks.
     */
    @Rest.Query(path = "{application}/webhooks/{webhookId}/subscriptions")
    @HttpApiDoc(doc = "Get webhook subscriptions")
    @DefaultParameterValues(params = [])
    suspend fun getSubscriptions(application: ApplicationIdentifier, webhookId: String): List<SubscriptionDTO>

    @Rest.Delete(path = "{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}")
    @HttpApiDoc(doc = "Delete webhook subscription")
    @DefaultParameterValues(params = [])
    suspend fun deleteSubscription(application: ApplicationIdentifier, webhookId: String, subscriptionId: String)

    /**
     * Creation is a Create route on the subscriptions collection; the returned SubscriptionDTO
     * carries the id used by the update, delete and rights calls.
     */
    @Rest.Create(path = "{application}/webhooks/{webhookId}/subscriptions")
    @HttpApiDoc(doc = "Add webhook subscription")
    @DefaultParameterValues(params = [])
    suspend fun addSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        name: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO

    /**
     * All three fields are KOption with no Kotlin defaults and an empty DefaultParameterValues
     * list, so callers pass every argument, using KOption.none() for fields they leave out.
     */
    @Rest.Update(path = "{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}")
    @HttpApiDoc(doc = "Update webhook subscription")
    @DefaultParameterValues(params = [])
    suspend fun updateSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String,
        name: KOption<String>,
        enabled: KOption<Boolean>,
        subscription: KOption<CustomGenericSubscriptionIn>
    ): SubscriptionDTO

    /**
     * Takes no body beyond the path ids and returns nothing.
     */
    @Http.Post(path = "{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}/request-missing-rights")
    @HttpApiDoc(doc = "Ensures that all permissions required for this subscription are requested in the corresponding permission role")
    @DefaultParameterValues(params = [])
    suspend fun requestMissingRights(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String
    )

    /**
     * Paged like getWebhooks through BatchInfo, but it has no route annotation.
     */
    suspend fun getLatestDeliveries(application: ApplicationIdentifier, webhookId: String, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO>

    suspend fun sendPing(application: ApplicationIdentifier, webhookId: String)

    /**
     * The two useApp flags choose between the application's stored settings and the per-call
     * values; the nullable url, sslVerification, appLevelAuth, sslKeystoreAuth and
     * hasVerificationToken arguments supply the per-call alternatives.
     */
    suspend fun sendCustomPing(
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
    )

    /**
     * Works with CustomizableHeader, a separate type from the CustomHttpHeaderDTO lists read and
     * written by getCustomHeaders and setCustomHeaders.
     */
    suspend fun getOverridableHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomizableHeader>

    /**
     * Takes CustomizableHeaderUpdate items, a type distinct from what getOverridableHeaders
     * returns.
     */
    suspend fun setOverridableHeaders(application: ApplicationIdentifier, webhookId: String, headers: List<CustomizableHeaderUpdate>)

    @Http.Get(path = "{application}/webhooks/{webhookId}/custom-headers")
    @DefaultParameterValues(params = [])
    suspend fun getCustomHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomHttpHeaderDTO>

    /**
     * Posts a full list of CustomHttpHeaderDTO values to the same path that getCustomHeaders
     * reads.
     */
    @Http.Post(path = "{application}/webhooks/{webhookId}/custom-headers")
    @DefaultParameterValues(params = [])
    suspend fun setCustomHeaders(application: ApplicationIdentifier, webhookId: String, headers: List<CustomHttpHeaderDTO>)

    /**
     * Regeneration returns nothing; callers read the new value through getSigningKey on the
     * sibling path.
     */
    @Http.Post(path = "{application}/webhooks/{webhookId}/signing-key/regenerate")
    @DefaultParameterValues(params = [])
    suspend fun regenerateSigningKey(application: ApplicationIdentifier, webhookId: String)

    @Http.Get(path = "{application}/webhooks/{webhookId}/signing-key")
    @DefaultParameterValues(params = [])
    suspend fun getSigningKey(application: ApplicationIdentifier, webhookId: String): String

    /**
     * Follows the same regenerate-then-get pairing as the signing key, but neither method here has
     * a route annotation.
     */
    suspend fun regenerateVerificationToken(application: ApplicationIdentifier, webhookId: String)

    suspend fun getVerificationToken(application: ApplicationIdentifier, webhookId: String): String

    @Http.Get(path = "{application}/webhooks/{webhookId}/bearer-token")
    @DefaultParameterValues(params = [])
    suspend fun getBearerToken(application: ApplicationIdentifier, webhookId: String): String

    /**
     * Takes no application or webhook argument, so the returned limit does not depend on which
     * application is asked.
     */
    suspend fun getMaxWebhooksCount(): Int

    /**
     * Groups the feature flags under the "wh" prefix; parameter annotations point at the nested
     * objects by class.
     */
    object Flags : ApiFlags("wh") {
        /**
         * Each flag pairs a number unique within Flags with a SpaceOnPremiseVersions constant.
         * Reusing a number would make two flags collide under the same prefix.
         */
        object PayloadFields : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object PayloadTemplates : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        /**
         * Numbered 3 in sequence after the two flags referenced by parameter annotations above.
         */
        object PayloadType : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }
}
