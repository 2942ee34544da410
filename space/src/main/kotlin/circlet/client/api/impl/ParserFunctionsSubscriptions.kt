// The parse_ and jsonify_ functions of the subscriptions' API types that their proxy calls: each
// reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.ApplicationsSubscriptionFilterIn
import circlet.client.api.ChatChannelSubscriptionFilterIn
import circlet.client.api.ChatMessageReactionSubscriptionFilterIn
import circlet.client.api.CustomGenericSubscription
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionFilter
import circlet.common.permissions.OptionalFeature
import circlet.client.api.ProjectCommonSubscriptionFilterIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.client.api.PrivateFeedColor
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.SubscriptionFilterIn
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.stringValue
import runtime.json.map

fun parse_PersonalSubscriptionTarget(json: JsonElement, context: CallContext): PersonalSubscriptionTarget = PersonalSubscriptionTarget()

suspend fun parse_List_PersonalSubscriptionTarget(json: JsonElement, context: CallContext): List<PersonalSubscriptionTarget> =
    json.asArray().map { x -> parse_PersonalSubscriptionTarget(x, context) }

fun parse_PersonalSubscriptionSettings(json: JsonElement, context: CallContext): PersonalSubscriptionSettings = PersonalSubscriptionSettings()

/**
 * parentCode, featureFlag and optionalFeature are null when absent or JSON null. code, events and
 * defaultFilters must be present.
 */
fun parse_EventSubjectInfoDTO(json: JsonElement, context: CallContext): EventSubjectInfoDTO {
    val obj = json.asObject()
    return EventSubjectInfoDTO(
        code = obj["code"]!!.asValue().stringValue(),
        parentCode = obj["parentCode"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        events = obj["events"]!!.asArray().map { parse_EventTypeInfoDTO(it, context) },
        defaultFilters = obj["defaultFilters"]!!.asArray().map { it.takeUnless { f -> f.isNull() }?.let { f -> parse_SubscriptionFilter(f, context) } },
        featureFlag = obj["featureFlag"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        optionalFeature = obj["optionalFeature"]?.takeUnless { it.isNull() }?.let { enumValueOf<OptionalFeature>(it.asValue().stringValue()) }
    )
}

/**
 * A subscription filter goes by its class name, with its fields.
 */
fun parse_SubscriptionFilter(json: JsonElement, context: CallContext): SubscriptionFilter =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "ApplicationsSubscriptionFilter" -> parse_ApplicationsSubscriptionFilter(json, context)
        "ChatChannelSubscriptionFilter" -> parse_ChatChannelSubscriptionFilter(json, context)
        "ChatMessageReactionSubscriptionFilter" -> parse_ChatMessageReactionSubscriptionFilter(json, context)
        "ProjectCommonSubscriptionFilter" -> parse_ProjectCommonSubscriptionFilter(json, context)
        else -> error("Unknown SubscriptionFilter subtype $className")
    }

/**
 * Unlike defaultFilters, every entry of filters must be an object with a known className. A null
 * entry or an unknown name throws.
 */
fun parse_CustomGenericSubscription(json: JsonElement, context: CallContext): CustomGenericSubscription {
    val obj = json.asObject()
    return CustomGenericSubscription(
        subjectCode = obj["subjectCode"]!!.asValue().stringValue(),
        filters = obj["filters"]!!.asArray().map { parse_SubscriptionFilter(it, context) },
        eventTypeCodes = obj["eventTypeCodes"]!!.asArray().map { it.asValue().stringValue() }
    )
}

suspend fun parse_List_EventSubjectInfoDTO(json: JsonElement, context: CallContext): List<EventSubjectInfoDTO> =
    json.asArray().map { x -> parse_EventSubjectInfoDTO(x, context) }

fun parse_EventTypeParametersInfoDTO(json: JsonElement, context: CallContext): EventTypeParametersInfoDTO = EventTypeParametersInfoDTO()

suspend fun parse_List_EventTypeParametersInfoDTO(json: JsonElement, context: CallContext): List<EventTypeParametersInfoDTO> =
    json.asArray().map { x -> parse_EventTypeParametersInfoDTO(x, context) }

fun jsonify_CustomGenericSubscriptionIn(value: CustomGenericSubscriptionIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("subjectCode", value.subjectCode)
        putArray("filters") {
            // Filters are written in list order, each as an object tagged by
            // jsonify_SubscriptionFilterIn.
            value.filters.forEach { filter -> push { jsonify_SubscriptionFilterIn(filter, this, registry) } }
        }
        putArray("eventTypeCodes") {
            // Event type codes are written as plain strings in list order.
            value.eventTypeCodes.forEach { push(it) }
        }
    }
}

/**
 * A filter input goes by its class name, with its fields.
 */
fun jsonify_SubscriptionFilterIn(value: SubscriptionFilterIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The tag is the simple class name, which parse_SubscriptionFilterIn matches by string.
        // Renaming a filter class therefore changes the wire value and breaks that match.
        put("className", value::class.simpleName!!)
        when (value) {
            is ApplicationsSubscriptionFilterIn -> put("application", value.application)
            is ProjectCommonSubscriptionFilterIn -> put("project", value.project)
            is ChatChannelSubscriptionFilterIn -> put("channel", value.channel)
            is ChatMessageReactionSubscriptionFilterIn -> putArray("emojis") { value.emojis.forEach { push(it) } }
        }
    }
}

/**
 * The accepted names must equal the simple names written by jsonify_SubscriptionFilterIn. Any
 * other name throws IllegalStateException through error.
 */
fun parse_SubscriptionFilterIn(json: JsonElement, context: CallContext): SubscriptionFilterIn =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "ApplicationsSubscriptionFilterIn" -> parse_ApplicationsSubscriptionFilterIn(json, context)
        "ChatChannelSubscriptionFilterIn" -> parse_ChatChannelSubscriptionFilterIn(json, context)
        "ChatMessageReactionSubscriptionFilterIn" -> parse_ChatMessageReactionSubscriptionFilterIn(json, context)
        "ProjectCommonSubscriptionFilterIn" -> parse_ProjectCommonSubscriptionFilterIn(json, context)
        else -> error("Unknown SubscriptionFilterIn subtype $className")
    }

fun jsonify_SubscriptionDefinition(value: SubscriptionDefinition, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        // The subscription is nested as an object with subjectCode, filters and eventTypeCodes.
        putObject("subscription") { jsonify_CustomGenericSubscriptionIn(value.subscription, this, registry) }
    }
}

fun jsonify_PrivateFeedColor(value: PrivateFeedColor, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}
