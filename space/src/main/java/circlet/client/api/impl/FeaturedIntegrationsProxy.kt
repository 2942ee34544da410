/*
 * Implements FeaturedIntegrations on the client by turning each method into a named remote call on
 * ApiService, with the arguments encoded as a JSON object and the reply decoded by a small parser
 * class. Every method runs inside the decorator's decorateApiCall and first calls check with the
 * Initial flag against the service. getEnabledIntegrationCategories is the one streaming method:
 * it builds a push id, opens a channel under it, fetches the current list tagged with that id, and
 * then registers termination handling, returning the channel and the first value together.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.FeaturedIntegration
import circlet.client.api.apps.FeaturedIntegrationCategory
import circlet.client.api.apps.FeaturedIntegrationSettings
import circlet.client.api.apps.FeaturedIntegrationType
import circlet.client.api.apps.FeaturedIntegrations
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import libraries.coroutines.extra.LifetimeSource
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger()

/**
 * Builds a new proxy on each call, so the version registration in init runs again for every
 * instance.
 */
fun ApiService.featuredIntegrations(): FeaturedIntegrations =
        FeaturedIntegrationsProxy(this, FeaturedIntegrationsApiDecorators)

internal class FeaturedIntegrationsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : FeaturedIntegrations {
    init {
        // Runs once for each proxy instance, before any call can be made through it.
        __service.registerVersion("FeaturedIntegrations", "34f03dc9b35e73835cccd0288d63628a7bebc150")
    }

    // Sends only the id and uses makeCall with no parser, so the reply is not decoded and the
    // result is Unit.
    override suspend fun disable(id: String) = __decorator.decorateApiCall<Unit> {
        check(FeaturedIntegrations.Flags.Initial, __service)
        __service.makeCall("FeaturedIntegrations", "disable", JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        }), withRetry = true)
    }

    // Returns the string that the parser decodes from the reply; optional arguments that are null
    // are left out of the payload rather than sent as null.
    override suspend fun enable(
        type: FeaturedIntegrationType,
        name: String,
        endpointUrl: String?,
        endpointSslVerification: Boolean,
        projects: List<ProjectIdentifier>,
        settings: FeaturedIntegrationSettings?
    ) = __decorator.decorateApiCall<String> {
        check(FeaturedIntegrations.Flags.Initial, __service)
        __service.makeCallNotNull("FeaturedIntegrations", "enable", JsonObjectWrapper(jsonObjectNode {
            putContext("type").also { jsonify_FeaturedIntegrationType(type, it, __service.registry)}
            put("name", name)
            // A null endpointUrl leaves the key out entirely, whereas endpointSslVerification is
            // always written.
            if (endpointUrl != null) put("endpointUrl", endpointUrl)
            put("endpointSslVerification", endpointSslVerification)
            "projects".putArray {
                // Serializes the projects in list order, one array element each; an empty list
                // still sends an empty "projects" array.
                projects.forEach { pushValue { value { jsonify_ProjectIdentifier(it, this, __service.registry) } } }
            }
            if (settings != null) putContext("settings").value { jsonify_FeaturedIntegrationSettings(settings, this, __service.registry)}
        }), withRetry = true, parser = FeaturedIntegrationsProxyEnableResultClosure1x1())
    }

    // Sends an empty JSON object, because the call takes no arguments.
    override suspend fun getAll() = __decorator.decorateApiCall<List<FeaturedIntegration>> {
        check(FeaturedIntegrations.Flags.Initial, __service)
        __service.makeCallNotNull("FeaturedIntegrations", "getAll", JsonObjectWrapper(jsonObjectNode {
        }), withRetry = true, parser = FeaturedIntegrationsProxyGetAllResultClosure1x1())
    }

    override suspend fun getEnabledIntegrationCategories(lifetime: LifetimeSource) = __decorator.decorateApiCall<InitializedChannel<List<FeaturedIntegrationCategory>, List<FeaturedIntegrationCategory>>> {
        check(FeaturedIntegrations.Flags.Initial, __service)
        val payload = JsonObjectWrapper(jsonObjectNode {})
        // Appends the service's nextId to a fixed prefix; for example, if nextId returns 7, the id
        // is "FeaturedIntegrations::getEnabledIntegrationCategories/7".
        val fluxId = FluxId("FeaturedIntegrations::getEnabledIntegrationCategories/" + __service.nextId())
        // the update channel is opened before the initial value is requested
        val channel = channel(fluxId, __service, lifetime, FeaturedIntegrationsProxyGetEnabledIntegrationCategoriesResultChannelClosure1x1(this@FeaturedIntegrationsProxy))
        // Goes to "flux/FeaturedIntegrations" and passes false in the slot where the other calls
        // pass withRetry = true; the pushId in PacketMeta ties this request to the channel opened
        // above.
        val initial = __service.makeCallNotNull(
            "flux/FeaturedIntegrations",
            "getEnabledIntegrationCategories",
            payload,
            false,
            PacketMeta(pushId = fluxId.fluxId),
            FeaturedIntegrationsProxyGetEnabledIntegrationCategoriesResultInitialClosure1x1()
        )
        // Runs only after the initial value has arrived, and is bound to the same lifetime as the
        // channel.
        handleTermination(fluxId, __service, lifetime)
        InitializedChannel(channel, initial)
    }

    // Always sends id and name, but includes settings only when it is not null; the reply is not
    // decoded.
    override suspend fun update(id: String, name: String, settings: FeaturedIntegrationSettings?) = __decorator.decorateApiCall<Unit> {
        check(FeaturedIntegrations.Flags.Initial, __service)
        __service.makeCall("FeaturedIntegrations", "update", JsonObjectWrapper(jsonObjectNode {
            put("id", id)
            put("name", name)
            if (settings != null) putContext("settings").value { jsonify_FeaturedIntegrationSettings(settings, this, __service.registry)}
        }), withRetry = true)
    }
}
