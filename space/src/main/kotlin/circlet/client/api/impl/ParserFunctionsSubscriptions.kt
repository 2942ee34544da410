// The parse_ and jsonify_ functions of the subscriptions' API types that their proxy calls: each
// reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.client.api.PrivateFeedColor
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.map

fun parse_PersonalSubscriptionTarget(json: JsonElement, context: CallContext): PersonalSubscriptionTarget = PersonalSubscriptionTarget()

suspend fun parse_List_PersonalSubscriptionTarget(json: JsonElement, context: CallContext): List<PersonalSubscriptionTarget> =
    json.asArray().map { x -> parse_PersonalSubscriptionTarget(x, context) }

fun parse_PersonalSubscriptionSettings(json: JsonElement, context: CallContext): PersonalSubscriptionSettings = PersonalSubscriptionSettings()

fun parse_EventSubjectInfoDTO(json: JsonElement, context: CallContext): EventSubjectInfoDTO = EventSubjectInfoDTO()

suspend fun parse_List_EventSubjectInfoDTO(json: JsonElement, context: CallContext): List<EventSubjectInfoDTO> =
    json.asArray().map { x -> parse_EventSubjectInfoDTO(x, context) }

fun parse_EventTypeParametersInfoDTO(json: JsonElement, context: CallContext): EventTypeParametersInfoDTO = EventTypeParametersInfoDTO()

suspend fun parse_List_EventTypeParametersInfoDTO(json: JsonElement, context: CallContext): List<EventTypeParametersInfoDTO> =
    json.asArray().map { x -> parse_EventTypeParametersInfoDTO(x, context) }

fun jsonify_CustomGenericSubscriptionIn(value: CustomGenericSubscriptionIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_PrivateFeedColor(value: PrivateFeedColor, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}
