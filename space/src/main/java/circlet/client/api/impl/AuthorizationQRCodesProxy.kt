/*
 * Turns calls on the AuthorizationQRCodes interface into remote calls made through the ApiService,
 * each wrapped in the decorator's decorateApiCall. Every method copies its arguments into a fresh
 * JSON object under the argument names, wraps that object and sends it with makeCallNotNull. The
 * two build methods parse the reply as a QRCode. createAuthorizationQRCode also opens a channel
 * tied to the caller's lifetime and keyed by a per-call FluxId, and returns that channel paired
 * with the call's initial String result.
 */
package circlet.client.api.impl

import circlet.client.api.QRCode
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.jsonTreeParser

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "LocalVariableName", "unused", "RemoveRedundantBackticks", "RemoveExplicitTypeArguments")
internal class AuthorizationQRCodesProxy(val __service : ApiService, val __decorator: ApiDecorator) : circlet.client.api.auth.mobileTokens.AuthorizationQRCodes {
    /**
     * Registers the service name and a fixed string with the ApiService as soon as the proxy is
     * constructed, so this runs before any call.
     */
    init { __service.registerVersion("AuthorizationQRCodes", "ad7047c4d67327066de9a9ab6ac76858e77ea5e3")}
    override suspend fun buildAuthorizationQRCode(mobileAuthUrl: String, code: String, scope: String, baseUrl: String): QRCode {
        return __decorator.decorateApiCall {
            val __json = kotlin.run {
                val __json = jsonTreeParser
                // The object is built in place by the builder context and then handed over, so its
                // field order follows the put calls.
                val `1`: ObjectNode? = kotlin.run {
                    val factory0 = JsonNodeFactory(false)
                    val value0 = factory0.objectNode()
                    JsonBuilderContext(value0!!, factory0, __json).apply {
                        put("mobileAuthUrl", mobileAuthUrl)
                        put("code", code)
                        put("scope", scope)
                        put("baseUrl", baseUrl)
                    }
                    value0
                }
                runtime.json.JsonObjectWrapper(`1`!!)
            }
            // The reply is parsed with parse_QRCode and then cast back to QRCode after the
            // decorator returns.
            val __result = __service.makeCallNotNull("AuthorizationQRCodes", "buildAuthorizationQRCode", __json, true) { json, context -> json.parse_QRCode(context) }
            __result
        } as QRCode
    }
    override suspend fun buildDownloadQRCode(url: String): QRCode {
        return __decorator.decorateApiCall {
            val __json = kotlin.run {
                val __json = jsonTreeParser
                val `1`: ObjectNode? = kotlin.run {
                    val factory0 = JsonNodeFactory(false)
                    val value0 = factory0.objectNode()
                    JsonBuilderContext(value0!!, factory0, __json).apply {
                        put("url", url)
                    }
                    value0
                }
                runtime.json.JsonObjectWrapper(`1`!!)
            }
            // Same call shape as buildAuthorizationQRCode, with the single url field as the
            // request body.
            val __result = __service.makeCallNotNull("AuthorizationQRCodes", "buildDownloadQRCode", __json, true) { json, context -> json.parse_QRCode(context) }
            __result
        } as QRCode
    }
    override suspend fun createAuthorizationQRCode(lifetime: LifetimeSource, clientId: String): InitializedChannel<Unit, String> {
        return __decorator.decorateApiCall {
            val __json = kotlin.run {
                val __json = jsonTreeParser
                val `1`: ObjectNode? = kotlin.run {
                    val factory0 = JsonNodeFactory(false)
                    val value0 = factory0.objectNode()
                    JsonBuilderContext(value0!!, factory0, __json).apply {
                        put("clientId", clientId)
                    }
                    value0
                }
                runtime.json.JsonObjectWrapper(`1`!!)
            }
            // Builds the id from the service and method name plus the service's next id number.
            // The same id keys the up channel, the pushId of the initial call and the termination
            // handling.
            val __callId = FluxId("AuthorizationQRCodes::createAuthorizationQRCode/" + __service.nextId())
            val __upChannel  = channel<Unit>(__callId, __service, lifetime, AuthorizationQRCodesProxyCreateAuthorizationQRCodeResultChannelClosure1x1(this@AuthorizationQRCodesProxy))
            // Uses the "flux/" service name, passes false where the build methods pass true, and
            // supplies its own closure to parse the initial result.
            val __initial = __service.makeCallNotNull("flux/AuthorizationQRCodes", "createAuthorizationQRCode", __json, false, PacketMeta(pushId = __callId.fluxId), AuthorizationQRCodesProxyCreateAuthorizationQRCodeResultInitialClosure1x1())
            // Termination handling is attached only after the initial call has returned, using the
            // same id and lifetime as the channel.
            handleTermination(__callId, __service, lifetime)
            InitializedChannel<Unit, String>(__upChannel, __initial as String)
        } as InitializedChannel<Unit, String>
    }
}
