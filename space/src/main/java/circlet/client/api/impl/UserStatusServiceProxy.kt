/*
 * Implements the user status service on the client by turning each call into a JSON argument
 * object and sending it through the given ApiService, always inside the decorator's
 * decorateApiCall. Each method builds a fresh Jackson object node, writes only the arguments it
 * has, wraps the node in JsonObjectWrapper and hands it to makeCall under the service name and the
 * method name. Time zones and subscription changes go into child objects through jsonify helpers,
 * and user lists become arrays. The statuses call decodes its reply with a result closure, while
 * subscribeForUpdates returns a channel that is fed by pushed packets.
 */
package circlet.client.api.impl

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusService
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.platform.api.ATimeZone
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.getMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

/**
 * Holds no state of its own beyond the service and decorator, so one instance can serve every call
 * made through it.
 */
class UserStatusServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : UserStatusService {
    init {
        // Runs once per instance, before any call can be made, registering the fixed hash string
        // for this service name with the ApiService.
        __service.registerVersion("UserStatusService", "e51b6be3c13e2a30f34b73a263273a6ff67f9326")
    }

    override suspend fun alterCustomAvailability(available: Boolean, till: KotlinXDateTime) {
        __decorator.decorateApiCall {
            val _args = run {
                val _factory = JsonNodeFactory(false)
                val _objectNode = _factory.objectNode()
                JsonBuilderContext(_objectNode, _factory, jsonTreeParser).apply {
                    put("available", available)
                    // The date is sent as a plain millisecond number through getMillis, not as a
                    // structured object.
                    put("till", till.getMillis())
                }
                JsonObjectWrapper(_objectNode)
            }

            __service.makeCall("UserStatusService", "alterCustomAvailability", _args, true)
        }
    }

    override suspend fun alterCustomStatusName(name: String?) {
        __decorator.decorateApiCall {
            val _args = run {
                val _factory = JsonNodeFactory(false)
                val _objectNode = _factory.objectNode()
                JsonBuilderContext(_objectNode, _factory, jsonTreeParser).apply {
                    // A null name leaves the argument object empty, so the call is still made but
                    // with no "name" key at all.
                    if (name != null) {
                        put("name", name)
                    }
                }
                JsonObjectWrapper(_objectNode)
            }

            __service.makeCall("UserStatusService", "alterCustomStatusName", _args, true)
        }
    }

    /**
     * No arguments are written, so the request always carries an empty JSON object "{}".
     */
    override suspend fun clearCustomStatus() {
        __decorator.decorateApiCall {
            val _args = run {
                val _factory = JsonNodeFactory(false)
                val _objectNode = _factory.objectNode()
                JsonBuilderContext(_objectNode, _factory, jsonTreeParser).apply {
                }
                JsonObjectWrapper(_objectNode)
            }

            __service.makeCall("UserStatusService", "clearCustomStatus", _args, true)
        }
    }

    override suspend fun modifySubscription(mod: UserStatusSubscriptionMod) {
        __decorator.decorateApiCall {
            // Runs before any JSON is built, so the flag check comes ahead of both the argument
            // building and the server call.
            check(UserStatusService.Flags.PartialSubscription, __service)
            val _args = run {
                val _factory = JsonNodeFactory(false)
                val _objectNode = _factory.objectNode()
                JsonBuilderContext(_objectNode, _factory, jsonTreeParser).apply {
                    run {
                        // nested object under "mod", attached through the value context's setter
                        val _ctx = putContext("mod")
                        val _modNode = _ctx.factory.objectNode()
                        JsonBuilderContext(_modNode, _ctx.factory, _ctx.mapper).apply {
                            if (mod != null) {
                                jsonify_UserStatusSubscriptionMod(mod, this, __service.registry)
                            }
                        }
                        _ctx.nodeSetter(_modNode)
                    }
                }
                JsonObjectWrapper(_objectNode)
            }

            __service.makeCall("UserStatusService", "modifySubscription", _args, true)
        }
    }

    /**
     * The result is non-null: makeCallNotNull decodes the reply with the statuses result closure
     * instead of returning an empty value.
     */
    override suspend fun statuses(clientTimezone: ATimeZone?, users: List<String>?): List<UserStatusBadge> {
        return __decorator.decorateApiCall {
            val _args = run {
                val _factory = JsonNodeFactory(false)
                val _objectNode = _factory.objectNode()
                JsonBuilderContext(_objectNode, _factory, jsonTreeParser).apply {
                    // A null time zone omits the "clientTimezone" key entirely; otherwise the zone
                    // is written as a nested object through the same put-context pattern used for
                    // "mod".
                    if (clientTimezone != null) {
                        run {
                            val _ctx = putContext("clientTimezone")
                            val _zoneNode = _ctx.factory.objectNode()
                            JsonBuilderContext(_zoneNode, _ctx.factory, _ctx.mapper).apply {
                                jsonify_ATimeZone(clientTimezone, this, __service.registry)
                            }
                            _ctx.nodeSetter(_zoneNode)
                        }
                    }
                    if (users != null) {
                        // The flag is checked only when a user list is given, so calls without
                        // users skip it. An empty list still passes the check and sends "users":
                        // [].
                        check(UserStatusService.Flags.PartialSubscription, __service)
                        run {
                            // This inner _objectNode shadows the outer one and is an array node,
                            // attached directly to the receiver context's node under "users". Each
                            // element is pushed in list order, so ["a", "b"] is sent as ["a","b"].
                            val _objectNode = __factory.arrayNode()
                            __node.set<JsonNode>("users", _objectNode)
                            JsonArrayBuilderContext(_objectNode, __factory, __mapper).apply {
                                for (element in users) {
                                    push(element)
                                }
                            }
                        }
                    }
                }
                JsonObjectWrapper(_objectNode)
            }

            __service.makeCallNotNull("UserStatusService", "statuses", _args, true, null, UserStatusServiceProxyStatusesResultClosure1x1())
        }
    }

    /**
     * Builds the same arguments as statuses, then opens a subscription whose updates arrive on the
     * returned channel for as long as the lifetime lasts.
     */
    override suspend fun subscribeForUpdates(lifetime: LifetimeSource, clientTimezone: ATimeZone?, users: List<String>?): ReceiveChannel<UserStatusUpdate> {
        return __decorator.decorateApiCall {
            val _args = run {
                val _factory = JsonNodeFactory(false)
                val _objectNode = _factory.objectNode()
                JsonBuilderContext(_objectNode, _factory, jsonTreeParser).apply {
                    if (clientTimezone != null) {
                        run {
                            val _ctx = putContext("clientTimezone")
                            val _zoneNode = _ctx.factory.objectNode()
                            JsonBuilderContext(_zoneNode, _ctx.factory, _ctx.mapper).apply {
                                jsonify_ATimeZone(clientTimezone, this, __service.registry)
                            }
                            _ctx.nodeSetter(_zoneNode)
                        }
                    }
                    if (users != null) {
                        check(UserStatusService.Flags.PartialSubscription, __service)
                        run {
                            val _objectNode = __factory.arrayNode()
                            __node.set<JsonNode>("users", _objectNode)
                            JsonArrayBuilderContext(_objectNode, __factory, __mapper).apply {
                                for (element in users) {
                                    push(element)
                                }
                            }
                        }
                    }
                }
                JsonObjectWrapper(_objectNode)
            }

            // the channel is opened before the subscription call so no update is missed
            val _fluxId = FluxId("UserStatusService::subscribeForUpdates/" + __service.nextId())
            // The flux id joins a fixed prefix with the service's next id, so if nextId returns 7
            // the id is "UserStatusService::subscribeForUpdates/7". The same id is used for the
            // channel, for the pushId of the call and for termination handling.
            channel(_fluxId, __service, lifetime, UserStatusServiceProxySubscribeForUpdatesResultChannelClosure1x1(this@UserStatusServiceProxy)).also {
                // Sent to "flux/UserStatusService" with false in place of true and a PacketMeta
                // that carries the flux id string as pushId.
                __service.makeCall("flux/UserStatusService", "subscribeForUpdates", _args, false, PacketMeta(pushId = _fluxId.fluxId))
                // Registered after the call is sent, tying the end of the flux to the given
                // lifetime. The channel itself is returned through also, so the caller gets it
                // whatever makeCall returns.
                handleTermination(_fluxId, __service, lifetime)
            }
        }
    }
}
