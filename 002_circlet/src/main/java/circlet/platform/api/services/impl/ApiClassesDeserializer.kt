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
     * Only the JVM registration runs here.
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
        // This list and both when blocks below must name the same types; a name registered without
        // a branch throws IllegalArgumentException when it is used.
        val names = listOf("AccessRecord", "CallData", "RequestPacket", "ResponsePacket", "TransportServiceMessage", "TokenInfo")
        // One shared lambda serves every listed name and picks the parser by the name it receives.
        registry.registerAll(names) { json, name, context -> when (name) {
            "TransportServiceMessage" -> parse_TransportServiceMessage(json, context)
            "ResponsePacket" -> parse_ResponsePacket(json, context)
            "CallData" -> parse_CallData(json, context)
            "RequestPacket" -> parse_RequestPacket(json, context)
            "AccessRecord" -> parse_AccessRecord(json, context)
            "TokenInfo" -> parse_TokenInfo(json, context)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // Here this is the value being written; it is cast to the type named by name, so a value
        // registered under the wrong name fails with ClassCastException.
        registry.registerSerializerAll(names) { builder, name, registry -> when (name) {
            "TransportServiceMessage" -> jsonify_TransportServiceMessage(this as TransportServiceMessage, builder, registry)
            "ResponsePacket" -> jsonify_ResponsePacket(this as ResponsePacket, builder, registry)
            "CallData" -> jsonify_CallData(this as CallData, builder, registry)
            "RequestPacket" -> jsonify_RequestPacket(this as RequestPacket, builder, registry)
            "AccessRecord" -> jsonify_AccessRecord(this as AccessRecord, builder, registry)
            "TokenInfo" -> jsonify_TokenInfo(this as TokenInfo, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
    }
}
