/*
 * Registers JSON parsers and serializers with a shared registry for six platform API types, keyed
 * by type name. registerDeserializers delegates to registerJvmSpecific. That method hands the
 * registry one name list together with one parse lambda and one serialize lambda. Each lambda
 * picks the matching parse_ or jsonify_ function by name and throws IllegalArgumentException for
 * any other name.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallData
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry

@Suppress("USELESS_CAST", "REDUNDANT_ELSE_IN_WHEN", "UNUSED_VARIABLE", "UNUSED", "UNUSED_PARAMETER", "UNCHECKED_CAST", "RemoveExplicitTypeArguments", "SpellCheckingInspection", "LocalVariableName", "PropertyName", "ClassName", "UnnecessaryVariable", "RedundantCompanionReference")
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    /**
     * All registration goes through registerJvmSpecific, the only method here that calls into the
     * registry.
     */
    fun registerDeserializers() {
        registerJvmSpecific()
    }

    private fun registerNonJVMSpecificDeserializers() {
        with (registry) {
            val AccessRecord_name = "AccessRecord"
            val CallData_name = "CallData"
            val RequestPacket_name = "RequestPacket"
            val ResponsePacket_name = "ResponsePacket"
            val TransportServiceMessage_name = "TransportServiceMessage"
            val TokenInfo_name = "TokenInfo"
        }
    }

    private fun registerNonJVMSpecificSerializers() {
        with (registry) {
            val AccessRecord_name = "AccessRecord"
            val CallData_name = "CallData"
            val RequestPacket_name = "RequestPacket"
            val ResponsePacket_name = "ResponsePacket"
            val TransportServiceMessage_name = "TransportServiceMessage"
            val TokenInfo_name = "TokenInfo"
        }
    }

    private fun registerJvmSpecific() {
        // Both registrations use this same list, so a type added here also needs a branch in both
        // when blocks, or it reaches the throwing else branch.
        val names = listOf("AccessRecord", "CallData", "RequestPacket", "ResponsePacket", "TransportServiceMessage", "TokenInfo")
        // The parse lambda gets the raw JSON, the type name and a context. AccessRecord is parsed
        // by a plain function taking the json, while the other types use extension calls on it.
        registry.registerAll(names) { json, name, context -> when (name) {
            "TransportServiceMessage" -> json.parse_TransportServiceMessage(context)
            "ResponsePacket" -> json.parse_ResponsePacket(context)
            "CallData" -> json.parse_CallData(context)
            "RequestPacket" -> json.parse_RequestPacket(context)
            "AccessRecord" -> parse_AccessRecord(json, context)
            "TokenInfo" -> json.parse_TokenInfo(context)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // Inside this lambda, this is the object being written, and it is cast to the type its
        // name selects. A name paired with an object of another type fails with
        // ClassCastException. The lambda's registry parameter shadows the class property.
        registry.registerSerializerAll(names) { builder, name, registry -> when (name) {
            "TransportServiceMessage" -> (this as TransportServiceMessage).jsonify_TransportServiceMessage(builder, registry)
            "ResponsePacket" -> (this as ResponsePacket).jsonify_ResponsePacket(builder, registry)
            "CallData" -> jsonify_CallData(this as CallData, builder, registry)
            "RequestPacket" -> (this as RequestPacket).jsonify_RequestPacket(builder, registry)
            "AccessRecord" -> jsonify_AccessRecord(this as AccessRecord, builder, registry)
            "TokenInfo" -> (this as TokenInfo).jsonify_TokenInfo(builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
    }
}
