/*
 * Implements UserPresenceService on the client by turning each call into a JSON object payload
 * sent through ApiService, with every body run inside the decorator's decorateApiCall. Plain calls
 * build the object, add their arguments and send it with makeCall, or with makeCallNotNull plus a
 * result parser. The two subscription calls first make a FluxId from a fresh nextId value and open
 * a channel under it. They then send the request to the "flux/"-prefixed service with that id as
 * the PacketMeta pushId, and register handleTermination for the given lifetime. The batched
 * subscription and updatePresenceSubscriptions check the PartialPresenceSupport flag first.
 */
package circlet.client.api.impl

import circlet.client.api.InitialUserPresenceSubscriptionUpdate
import circlet.client.api.UserPresence
import circlet.client.api.UserPresenceService
import circlet.client.api.UserPresenceSubscriptionUpdate
import circlet.client.api.UserPresenceUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// ---------------------------------------------------------
// Section - UserPresenceService
// ---------------------------------------------------------

@Suppress("RemoveRedundantQualifierName",
    "SpellCheckingInspection",
    "LocalVariableName",
    "UNUSED_ANONYMOUS_PARAMETER",
    "RedundantUnitReturnType",
    "RemoveExplicitTypeArguments",
    "UNCHECKED_CAST",
    "ImplicitThis",
    "FunctionName",
    "UnnecessaryVariable",
    "RedundantVisibilityModifier"
)
/**
 * Holds the service used for every request and the decorator that wraps each call; both are fixed
 * at construction.
 */
internal class UserPresenceServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : UserPresenceService
{
    init {
        // Registration happens once per proxy instance, when it is constructed, before any of its
        // calls can run.
        __service.registerVersion("UserPresenceService", "fec388fc745df556c6d48882879a2c442dc86b1b")
    }

    // Takes no arguments, so the payload stays an empty JSON object; the reply is parsed by the
    // result closure into the string array.
    override suspend fun onlineStatuses(): Array<String> {
        return __decorator.decorateApiCall {
            val _payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

                JsonObjectWrapper(rootNode)
            }

            __service.makeCallNotNull("UserPresenceService", "onlineStatuses", _payload, true, parser = UserPresenceServiceProxyOnlineStatusesResultClosure1x1())
        }
    }

    override suspend fun reportActiveState(inFocus: Boolean): Unit {
        return __decorator.decorateApiCall {
            val _payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

                // The flag is written as a boolean field named "inFocus", the only field in the
                // payload.
                context.put("inFocus", inFocus)
                JsonObjectWrapper(rootNode)
            }

            __service.makeCall("UserPresenceService", "reportActiveState", _payload, true)
        }
    }

    override suspend fun subscribeForPresenceUpdatesBatched(lifetime: LifetimeSource, initialSubscription: InitialUserPresenceSubscriptionUpdate): InitializedChannel<List<UserPresence>, List<UserPresence>> {
        return __decorator.decorateApiCall {
            // The flag check runs before any payload is built, any channel is opened or any
            // request is sent.
            check(UserPresenceService.Flags.PartialPresenceSupport, __service)
            val _payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

                // The subscription is serialized into a nested object node using the service
                // registry, and nodeSetter attaches that node under the "initialSubscription" key.
                context.putContext("initialSubscription").run {
                    val objNode = this.factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                    initialSubscription?.jsonify_InitialUserPresenceSubscriptionUpdate(objContext, __service.registry)
                    nodeSetter(objNode)
                }

                JsonObjectWrapper(rootNode)
            }

            // The id joins the service and method path with a new nextId value, for example
            // ".../subscribeForPresenceUpdatesBatched/7", so two subscriptions get distinct ids.
            val __channelFluxId = FluxId("UserPresenceService::subscribeForPresenceUpdatesBatched/" + (__service.nextId()))
            // The channel is opened under the same id before the request goes out, and that id is
            // then sent as pushId so later pushes can be matched to it.
            val __channel = channel(__channelFluxId, __service, lifetime, UserPresenceServiceProxySubscribeForPresenceUpdatesBatchedResultChannelClosure1x1(this@UserPresenceServiceProxy))
            // The reply carries the initial presence list, which is parsed separately from the
            // channel's later batches and paired with the channel in the returned
            // InitializedChannel.
            val __initial = __service.makeCallNotNull("flux/UserPresenceService", "subscribeForPresenceUpdatesBatched", _payload, false, PacketMeta(pushId = __channelFluxId.fluxId), UserPresenceServiceProxySubscribeForPresenceUpdatesBatchedResultInitialClosure1x1())

            // Termination handling is registered only after the initial reply has arrived, tying
            // the flux id to the caller's lifetime.
            handleTermination(__channelFluxId, __service, lifetime)
            InitializedChannel(__channel, __initial)
        }
    }

    override suspend fun subscribeForUpdates(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate> {
        return __decorator.decorateApiCall {
            val _payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

                JsonObjectWrapper(rootNode)
            }

            val __channelFluxId = FluxId("UserPresenceService::subscribeForUpdates/" + (__service.nextId()))
            val __channel = channel(__channelFluxId, __service, lifetime, UserPresenceServiceProxySubscribeForUpdatesResultChannelClosure1x1(this@UserPresenceServiceProxy))
            // Unlike the batched variant, the reply is not parsed and is discarded; the caller
            // receives only the channel of updates.
            __service.makeCall("flux/UserPresenceService", "subscribeForUpdates", _payload, false, PacketMeta(pushId = __channelFluxId.fluxId))

            handleTermination(__channelFluxId, __service, lifetime)
            __channel
        }
    }

    override suspend fun updatePresenceSubscriptions(updates: List<UserPresenceSubscriptionUpdate>): Unit {
        return __decorator.decorateApiCall {
            check(UserPresenceService.Flags.PartialPresenceSupport, __service)
            val _payload = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

                with(context) {
                    "updates".putArray {
                     for (__tmpUnnamed2 in updates) {
                         this.pushContext().run {
                            val objNode = this.factory.objectNode()
                            val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                            __tmpUnnamed2.jsonify_UserPresenceSubscriptionUpdate(objContext, __service.registry)
                            nodeSetter(objNode)
                         }
                     }

                    }
                }
                JsonObjectWrapper(rootNode)
            }

            __service.makeCall("UserPresenceService", "updatePresenceSubscriptions", _payload, true)
        }
    }
}
