/*
 * Implements the BillingAdmin interface on the client by turning each method call into a JSON
 * object payload and sending it through the shared ApiService under the "BillingAdmin" name,
 * always inside __decorator.decorateApiCall. Each request method builds a Jackson ObjectNode,
 * fills it through JsonBuilderContext, wraps it as a JsonObject, then calls makeCall when nothing
 * comes back or makeCallNotNull with a closure object that turns the reply into the declared
 * return type. featuresUpdated differs: it opens a channel keyed by a fresh flux id before
 * sending, so pushed updates reach the returned channel. Only activateTrial runs a flag check
 * before its payload is built.
 */
package circlet.client.api.impl

import circlet.client.api.BillingAdmin
import circlet.client.api.BillingReport
import circlet.client.api.Overdrafts
import circlet.client.api.Tier
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodayBillingReport
import circlet.platform.api.KotlinXDate
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.api.getInternalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("RedundantSuspendModifier")
internal class BillingAdminProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : BillingAdmin {
    /**
     * Runs once per proxy, at construction, so the interface name and its version string are
     * registered on the service before any call is made through it.
     */
    init { __service.registerVersion("BillingAdmin", "ec306e8515f1c83914f2f8cb9f76dd16f15cd5fb") }
    override suspend fun activateTrial(trialTier: Tier): Unit {
        __decorator.decorateApiCall {
            // The flag check comes first inside the decorated block, ahead of any payload work for
            // this call.
            check(BillingAdmin.Flags.ActivateTrial, __service)
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {
                // Unlike the plain strings and numbers in the other methods, the tier goes through
                // jsonify_Tier with the service registry, and the result is stored under the
                // "trialTier" key.
                trialTier.let { "trialTier".putValue { jsonify_Tier(it, this, this@BillingAdminProxy.__service.registry) } }
            }
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            __service.makeCall("BillingAdmin", "activateTrial", _payload, true)
        }
    }

    override suspend fun billingReport(billingPeriod: String): BillingReport {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {
                billingPeriod.let { put("billingPeriod", it) }
            }
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            // The reply is turned into a BillingReport by the result closure; null sits in the
            // slot where featuresUpdated passes its PacketMeta, so no push id is attached here.
            __service.makeCallNotNull("BillingAdmin", "billingReport", _payload, true, null, BillingAdminProxyBillingReportResultClosure1x1())
        }
    }

    override suspend fun billingReportByDate(date: KotlinXDate): TodayBillingReport {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {
                // The date is written as the value that getInternalCompat returns, not as the
                // KotlinXDate object itself.
                date.let { put("date", it.getInternalCompat()) }
            }
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull("BillingAdmin", "billingReportByDate", _payload, true, null, BillingAdminProxyBillingReportByDateResultClosure1x1())
        }
    }

    override suspend fun features(): TierFeatureLimits {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            // No arguments, so an empty object is sent, keeping the payload shape the same as in
            // every other call.
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {}
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull("BillingAdmin", "features", _payload, true, null, BillingAdminProxyFeaturesResultClosure1x1())
        }
    }

    override suspend fun featuresUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit> {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {}
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            // Joining the method path with service.nextId() gives each subscription its own id; if
            // nextId returned 7, the id would be "BillingAdmin::featuresUpdated/7".
            val _fluxId = FluxId("BillingAdmin::featuresUpdated/${__service.nextId()}")
            // The channel is set up before the request is sent, so pushes tagged with this id
            // already have a receiver; the closure is given this proxy.
            val _channel = channel(_fluxId, __service, lifetime, BillingAdminProxyFeaturesUpdatedResultChannelClosure1x1(this@BillingAdminProxy))
            val _meta = PacketMeta(pushId = _fluxId.fluxId)
            // The flux id travels as pushId in the packet meta, the call goes to
            // "flux/BillingAdmin", and false is passed where the other calls pass true.
            __service.makeCall("flux/BillingAdmin", "featuresUpdated", _payload, false, _meta)
            // Ties the flux id to the caller's lifetime through the service.
            handleTermination(_fluxId, __service, lifetime)
            // The channel is the value of the decorated block, so the caller receives it as the
            // method's result.
            _channel
        }
    }

    override suspend fun getOverdrafts(): Overdrafts {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {}
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull("BillingAdmin", "getOverdrafts", _payload, true, null, BillingAdminProxyGetOverdraftsResultClosure1x1())
        }
    }

    override suspend fun updateOverdrafts(storage: Int, bandwidth: Int, ciCredits: Int): Unit {
        __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()!!
            JsonBuilderContext(_rootNode, _factory, jsonTreeParser).apply {
                // The three limits go out as separate top-level integer fields, named after the
                // parameters.
                storage.let { put("storage", it) }
                bandwidth.let { put("bandwidth", it) }
                ciCredits.let { put("ciCredits", it) }
            }
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            __service.makeCall("BillingAdmin", "updateOverdrafts", _payload, true)
        }
    }

}
