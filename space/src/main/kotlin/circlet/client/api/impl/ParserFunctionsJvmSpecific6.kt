// The parse functions of the types that registration table 6 (ApiClassesDeserializerRegisterJvmSpecific610Closure) names.
package circlet.client.api.impl

import circlet.client.api.AnotherCommandInProgressIdeResponse
import circlet.client.api.ApiIcon
import circlet.client.api.OpenRepositoriesIdeStatePart
import circlet.client.api.OpenRepository
import circlet.client.api.OpenRepositoriesIdeStatePartIn
import circlet.client.api.PingIdeRequest
import circlet.client.api.PongIdeResponse
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SuccessIdeResponse
import circlet.client.api.TD_ContactKind
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.UnsupportedOperationIdeResponse
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFMembershipEntityType
import circlet.client.api.fields.CFMembershipIdentifier
import circlet.client.api.fields.CFProfileEntityType
import circlet.client.api.fields.CFProfileIdentifier
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.type.AutonumberCFFilter
import circlet.client.api.fields.type.AutonumberCFParameters
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.BooleanCFFilter
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.ContactCFFilter
import circlet.client.api.fields.type.ContactCFParameters
import circlet.client.api.fields.type.ContactCFType
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFConstraint
import circlet.client.api.fields.type.DateCFFilter
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFConstraint
import circlet.client.api.fields.type.DateTimeCFFilter
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFFilter
import circlet.client.api.fields.type.EnumCFInputParameters
import circlet.client.api.fields.type.EnumCFInputValue
import circlet.client.api.fields.type.EnumCFParameters
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFInputValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFFilter
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFConstraint
import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.LocationCFFilter
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.LocationCFValue
import circlet.client.api.fields.type.OpenEnumCFCreateParameters
import circlet.client.api.fields.type.OpenEnumCFInputValue
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFUpdateParameters
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFInputValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.PercentageCFConstraint
import circlet.client.api.fields.type.PercentageCFFilter
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFFilter
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFInputValue
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFFilter
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.fields.type.StringCFConstraint
import circlet.client.api.fields.type.StringCFFilter
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.TeamCFFilter
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.TeamCFValue
import circlet.client.api.fields.type.UrlCFType
import circlet.client.api.fields.type.UrlCFValue
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import runtime.json.boolValue
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.JsonBuilderContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Builds a fresh instance without reading the JSON. Any fields in the input are ignored, and the
 * input need not be an object.
 */
fun parse_CFEnumValueModification(json: JsonElement, context: CallContext): CFEnumValueModification = CFEnumValueModification()

/**
 * All three keys are required. A missing one throws NullPointerException through !!, while an
 * empty array gives an empty list. Element order is kept as sent. Added and edited entries go
 * through the same parser, so the two lists differ only by the key they came from. Removed entries
 * are plain id strings.
 */
suspend fun parse_CFEnumValuesModification(json: JsonElement, context: CallContext): CFEnumValuesModification {
    val obj = json.asObject()
    return CFEnumValuesModification(
        addedEnumValues = obj["addedEnumValues"]!!.asArray().map { parse_EnumValueData(it, context) },
        editedEnumValues = obj["editedEnumValues"]!!.asArray().map { parse_EnumValueData(it, context) },
        removedEnumValuesIds = obj["removedEnumValuesIds"]!!.asArray().map { it.asValue().stringValue() }
    )
}

/**
 * Returns the single CFMembershipEntityType object whatever the input holds. The JSON is never
 * read, so even a non-object input is accepted.
 */
fun parse_CFMembershipEntityType(json: JsonElement, context: CallContext): CFMembershipEntityType = CFMembershipEntityType

/**
 * Writes no fields, which matches a parser that ignores its input.
 */
fun jsonify_CFMembershipEntityType(value: CFMembershipEntityType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "membership" must be present. If it is absent, NullPointerException is thrown before the nested
 * parser runs.
 */
suspend fun parse_CFMembershipIdentifier(json: JsonElement, context: CallContext): CFMembershipIdentifier {
    val obj = json.asObject()
    return CFMembershipIdentifier(
        membership = parse_TeamMembershipIdentifier(obj["membership"]!!, context)
    )
}

/**
 * The identifier is written as a nested object under "membership", the same key the parser
 * requires. Renaming the key on only one side makes reading the output throw NullPointerException.
 */
fun jsonify_CFMembershipIdentifier(value: CFMembershipIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "membership".putObject { jsonify_TeamMembershipIdentifier(value.membership, this, registry) }
    }
}

/**
 * Returns the single CFProfileEntityType object without reading the JSON.
 */
fun parse_CFProfileEntityType(json: JsonElement, context: CallContext): CFProfileEntityType = CFProfileEntityType

/**
 * Writes no fields, which matches a parser that ignores its input.
 */
fun jsonify_CFProfileEntityType(value: CFProfileEntityType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "profile" must be present. If it is absent, NullPointerException is thrown before the nested
 * parser runs.
 */
suspend fun parse_CFProfileIdentifier(json: JsonElement, context: CallContext): CFProfileIdentifier {
    val obj = json.asObject()
    return CFProfileIdentifier(
        profile = parse_ProfileIdentifier(obj["profile"]!!, context)
    )
}

/**
 * Written under "profile", the key the parser requires, as a nested object.
 */
fun jsonify_CFProfileIdentifier(value: CFProfileIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "profile".putObject { jsonify_ProfileIdentifier(value.profile, this, registry) }
    }
}

fun parse_CFTag(json: JsonElement, context: CallContext): CFTag = CFTag()

/**
 * This function does not choose the concrete CFType; context.registry does. The input must be a
 * JSON object, and whatever subtype the registry resolves it to is returned as a CFType.
 */
suspend fun parse_CFType(json: JsonElement, context: CallContext): CFType = context.registry.deserialize(json.asObject(), context)

/**
 * Picks the variant from the "className" field. Only "ChatMessage.Text" maps to a subtype, and
 * only that branch reads "text", throwing NullPointerException if the key is absent. A missing
 * className, a JSON null or any other name all yield a plain ChatMessage, so an unrecognised
 * variant does not fail. Example: {"className":"ChatMessage.Text","text":"hi"} gives Text("hi"),
 * while {"text":"hi"} gives ChatMessage() and the text is dropped.
 */
fun parse_ChatMessage(json: JsonElement, context: CallContext): ChatMessage {
    val obj = json.asObject()
    return when (obj["className"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()) {
        "ChatMessage.Text" -> ChatMessage.Text(obj["text"]!!.asValue().stringValue())
        else -> ChatMessage()
    }
}

/**
 * "values" is required. Each element is read as an EnumCFValue object, so an element whose "value"
 * is null or absent becomes an EnumCFValue with a null value rather than being dropped.
 */
suspend fun parse_EnumCFFilter(json: JsonElement, context: CallContext): EnumCFFilter {
    val obj = json.asObject()
    return EnumCFFilter(
        values = obj["values"]!!.asArray().map { x -> parse_EnumCFValue(x, context) }
    )
}

/**
 * An absent "value" and a JSON null both map to null, so the result does not record which of the
 * two was sent.
 */
fun parse_EnumCFValue(json: JsonElement, context: CallContext): EnumCFValue {
    val obj = json.asObject()
    return EnumCFValue(
        value = obj["value"]?.takeUnless { it.isNull() }?.let { parse_CFEnumValue(it, context) }
    )
}

fun jsonify_EnumCFValue(value: EnumCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // A null value is left out of the output entirely. The parser reads an absent key as null,
        // so the round trip still gives null.
        value.value?.let { value -> "value".putObject { jsonify_CFEnumValue(value, this, registry) } }
    }
}

fun parse_OpenEnumCFCreateParameters(json: JsonElement, context: CallContext): OpenEnumCFCreateParameters = OpenEnumCFCreateParameters()

fun parse_OpenEnumCFInputValue(json: JsonElement, context: CallContext): OpenEnumCFInputValue = OpenEnumCFInputValue()

fun jsonify_OpenEnumCFInputValue(value: OpenEnumCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_OpenEnumCFType(json: JsonElement, context: CallContext): OpenEnumCFType = OpenEnumCFType()

fun jsonify_OpenEnumCFType(value: OpenEnumCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_OpenEnumCFUpdateParameters(json: JsonElement, context: CallContext): OpenEnumCFUpdateParameters = OpenEnumCFUpdateParameters()

/**
 * As with EnumCFValue, an absent key and a JSON null both give a null value.
 */
fun parse_OpenEnumCFValue(json: JsonElement, context: CallContext): OpenEnumCFValue {
    val obj = json.asObject()
    return OpenEnumCFValue(
        value = obj["value"]?.takeUnless { it.isNull() }?.let { parse_CFEnumValue(it, context) }
    )
}

fun jsonify_OpenEnumCFValue(value: OpenEnumCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // A null value is omitted. The parser reads that back as null.
        value.value?.let { value -> "value".putObject { jsonify_CFEnumValue(value, this, registry) } }
    }
}

fun parse_OpenEnumListCFInputValue(json: JsonElement, context: CallContext): OpenEnumListCFInputValue = OpenEnumListCFInputValue()

fun jsonify_OpenEnumListCFInputValue(value: OpenEnumListCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_OpenEnumListCFType(json: JsonElement, context: CallContext): OpenEnumListCFType = OpenEnumListCFType()

fun jsonify_OpenEnumListCFType(value: OpenEnumListCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "values" is required, and every element must parse as a CFEnumValue. An empty array gives an
 * empty list.
 */
suspend fun parse_OpenEnumListCFValue(json: JsonElement, context: CallContext): OpenEnumListCFValue {
    val obj = json.asObject()
    return OpenEnumListCFValue(
        values = obj["values"]!!.asArray().map { x -> parse_CFEnumValue(x, context) }
    )
}

fun jsonify_OpenEnumListCFValue(value: OpenEnumListCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The "values" array is always written, even when the list is empty, because the parser
        // requires the key. Each element becomes a nested object, in list order.
        putArray("values") { value.values.forEach { x -> push { jsonify_CFEnumValue(x, this, registry) } } }
    }
}

/**
 * "values" is required. Each element is an input value whose "profile" may itself be null.
 */
suspend fun parse_ProfileCFFilter(json: JsonElement, context: CallContext): ProfileCFFilter {
    val obj = json.asObject()
    return ProfileCFFilter(
        values = obj["values"]!!.asArray().map { x -> parse_ProfileCFInputValue(x, context) }
    )
}

/**
 * An absent "profile" and a JSON null both give a null profile.
 */
suspend fun parse_ProfileCFInputValue(json: JsonElement, context: CallContext): ProfileCFInputValue {
    val obj = json.asObject()
    return ProfileCFInputValue(
        profile = obj["profile"]?.takeUnless { it.isNull() }?.let { parse_ProfileIdentifier(it, context) }
    )
}

fun jsonify_ProfileCFInputValue(value: ProfileCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // A null profile is omitted from the output. The parser reads the absent key back as null.
        value.profile?.let { profile -> "profile".putObject { jsonify_ProfileIdentifier(profile, this, registry) } }
    }
}

/**
 * Reads only "id", which is required and must hold a string. Any other keys in the object are
 * ignored.
 */
fun parse_ProfileIdentifier_Id(json: JsonElement, context: CallContext): ProfileIdentifier.Id {
    val obj = json.asObject()
    return ProfileIdentifier.Id(
        id = obj["id"]!!.asValue().stringValue()
    )
}

/**
 * Reads only "username", which is required. Other keys are ignored.
 */
fun parse_ProfileIdentifier_Username(json: JsonElement, context: CallContext): ProfileIdentifier.Username {
    val obj = json.asObject()
    return ProfileIdentifier.Username(
        username = obj["username"]!!.asValue().stringValue()
    )
}

/**
 * Reads only "externalId", which is required. Other keys are ignored.
 */
fun parse_ProfileIdentifier_ExternalId(json: JsonElement, context: CallContext): ProfileIdentifier.ExternalId {
    val obj = json.asObject()
    return ProfileIdentifier.ExternalId(
        externalId = obj["externalId"]!!.asValue().stringValue()
    )
}

/**
 * An absent or null "project" gives null. Otherwise the element is parsed as a project reference.
 */
suspend fun parse_ProjectCFValue(json: JsonElement, context: CallContext): ProjectCFValue {
    val obj = json.asObject()
    return ProjectCFValue(
        project = obj["project"]?.takeUnless { it.isNull() }?.let { parse_Ref_PR_Project(it, context) }
    )
}

/**
 * Here "value" is required, unlike in the nullable CF value parsers. A missing key throws
 * NullPointerException instead of producing null.
 */
fun parse_StringCFFilter(json: JsonElement, context: CallContext): StringCFFilter {
    val obj = json.asObject()
    return StringCFFilter(
        value = obj["value"]!!.asValue().stringValue()
    )
}

/**
 * "values" is required. Each element may carry a null team.
 */
suspend fun parse_TeamCFFilter(json: JsonElement, context: CallContext): TeamCFFilter {
    val obj = json.asObject()
    return TeamCFFilter(
        values = obj["values"]!!.asArray().map { x -> parse_TeamCFInputValue(x, context) }
    )
}

/**
 * "team" is read as a raw string, while TeamCFValue reads a reference object for the same key. An
 * absent key and a JSON null both give null.
 */
fun parse_TeamCFInputValue(json: JsonElement, context: CallContext): TeamCFInputValue {
    val obj = json.asObject()
    return TeamCFInputValue(
        team = obj["team"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun jsonify_TeamCFInputValue(value: TeamCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The parser turns an absent key and a JSON null alike into a null team, so either output
        // form reads back as null.
        put("team", value.team)
    }
}

fun parse_TeamCFType(json: JsonElement, context: CallContext): TeamCFType = TeamCFType()

fun jsonify_TeamCFType(value: TeamCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * An absent or null "team" gives null. Otherwise the element is parsed as a team reference.
 */
suspend fun parse_TeamCFValue(json: JsonElement, context: CallContext): TeamCFValue {
    val obj = json.asObject()
    return TeamCFValue(
        team = obj["team"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_Team(it, context) }
    )
}

/**
 * "id" is required and is read as a string.
 */
fun parse_TeamMembershipIdentifier_Id(json: JsonElement, context: CallContext): TeamMembershipIdentifier.Id {
    val obj = json.asObject()
    return TeamMembershipIdentifier.Id(
        id = obj["id"]!!.asValue().stringValue()
    )
}

fun parse_AnotherCommandInProgressIdeResponse(json: JsonElement, context: CallContext): AnotherCommandInProgressIdeResponse = AnotherCommandInProgressIdeResponse()

fun parse_ApiIcon(json: JsonElement, context: CallContext): ApiIcon = ApiIcon()

fun parse_AutonumberCFFilter(json: JsonElement, context: CallContext): AutonumberCFFilter = AutonumberCFFilter()

fun parse_AutonumberCFParameters(json: JsonElement, context: CallContext): AutonumberCFParameters = AutonumberCFParameters()

fun parse_AutonumberCFType(json: JsonElement, context: CallContext): AutonumberCFType = AutonumberCFType()

fun jsonify_AutonumberCFType(value: AutonumberCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_AutonumberCFValue(json: JsonElement, context: CallContext): AutonumberCFValue = AutonumberCFValue()

fun jsonify_AutonumberCFValue(value: AutonumberCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_BooleanCFFilter(json: JsonElement, context: CallContext): BooleanCFFilter = BooleanCFFilter()

fun parse_BooleanCFType(json: JsonElement, context: CallContext): BooleanCFType = BooleanCFType()

fun jsonify_BooleanCFType(value: BooleanCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_BooleanCFValue(json: JsonElement, context: CallContext): BooleanCFValue = BooleanCFValue()

fun jsonify_BooleanCFValue(value: BooleanCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_ContactCFFilter(json: JsonElement, context: CallContext): ContactCFFilter = ContactCFFilter()

fun parse_ContactCFParameters(json: JsonElement, context: CallContext): ContactCFParameters = ContactCFParameters()

fun parse_ContactCFType(json: JsonElement, context: CallContext): ContactCFType = ContactCFType()

fun jsonify_ContactCFType(value: ContactCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * An absent and a null "value" both give null. Any present value must be a JSON string.
 */
fun parse_ContactCFValue(json: JsonElement, context: CallContext): ContactCFValue {
    val obj = json.asObject()
    return ContactCFValue(
        value = obj["value"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun jsonify_ContactCFValue(value: ContactCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The parser maps both an absent key and a JSON null to null, so either form reads back
        // the same.
        put("value", value.value)
    }
}

fun parse_ContactListCFType(json: JsonElement, context: CallContext): ContactListCFType = ContactListCFType()

fun jsonify_ContactListCFType(value: ContactListCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "values" is required. Each element is read as a string, so the list holds no nulls.
 */
fun parse_ContactListCFValue(json: JsonElement, context: CallContext): ContactListCFValue {
    val obj = json.asObject()
    return ContactListCFValue(
        values = obj["values"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

fun jsonify_ContactListCFValue(value: ContactListCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The array is written even when empty, giving "values":[], which the parser needs because
        // it requires the key.
        putArray("values") { value.values.forEach { x -> push(x) } }
    }
}

fun parse_CustomFieldValue(json: JsonElement, context: CallContext): CustomFieldValue = CustomFieldValue()

fun parse_DateCFConstraint(json: JsonElement, context: CallContext): DateCFConstraint = DateCFConstraint()

fun parse_DateCFFilter(json: JsonElement, context: CallContext): DateCFFilter = DateCFFilter()

fun parse_DateCFType(json: JsonElement, context: CallContext): DateCFType = DateCFType()

fun jsonify_DateCFType(value: DateCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_DateCFValue(json: JsonElement, context: CallContext): DateCFValue = DateCFValue()

fun jsonify_DateCFValue(value: DateCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_DateTimeCFConstraint(json: JsonElement, context: CallContext): DateTimeCFConstraint = DateTimeCFConstraint()

fun parse_DateTimeCFFilter(json: JsonElement, context: CallContext): DateTimeCFFilter = DateTimeCFFilter()

fun parse_DateTimeCFType(json: JsonElement, context: CallContext): DateTimeCFType = DateTimeCFType()

fun jsonify_DateTimeCFType(value: DateTimeCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_DateTimeCFValue(json: JsonElement, context: CallContext): DateTimeCFValue = DateTimeCFValue()

fun jsonify_DateTimeCFValue(value: DateTimeCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_EnumCFInputParameters(json: JsonElement, context: CallContext): EnumCFInputParameters = EnumCFInputParameters()

fun parse_EnumCFInputValue(json: JsonElement, context: CallContext): EnumCFInputValue = EnumCFInputValue()

fun parse_EnumCFParameters(json: JsonElement, context: CallContext): EnumCFParameters = EnumCFParameters()

fun parse_EnumCFType(json: JsonElement, context: CallContext): EnumCFType = EnumCFType()

fun parse_EnumListCFInputValue(json: JsonElement, context: CallContext): EnumListCFInputValue = EnumListCFInputValue()

fun jsonify_EnumListCFInputValue(value: EnumListCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_EnumListCFType(json: JsonElement, context: CallContext): EnumListCFType = EnumListCFType()

fun parse_EnumListCFValue(json: JsonElement, context: CallContext): EnumListCFValue {
    val obj = json.asObject()
    return EnumListCFValue(
        values = obj["values"]!!.asArray().map { x -> parse_CFEnumValue(x, context) }
    )
}

/**
 * The "values" array is always written, even when empty, which keeps the output readable by a
 * parser that requires the key.
 */
fun jsonify_EnumListCFValue(value: EnumListCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putArray("values") { value.values.forEach { x -> push { jsonify_CFEnumValue(x, this, registry) } } }
    }
}

fun parse_FractionCFFilter(json: JsonElement, context: CallContext): FractionCFFilter = FractionCFFilter()

fun parse_FractionCFType(json: JsonElement, context: CallContext): FractionCFType = FractionCFType()

fun jsonify_FractionCFType(value: FractionCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_FractionCFValue(json: JsonElement, context: CallContext): FractionCFValue = FractionCFValue()

fun jsonify_FractionCFValue(value: FractionCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_IntCFConstraint(json: JsonElement, context: CallContext): IntCFConstraint = IntCFConstraint()

fun parse_IntCFFilter(json: JsonElement, context: CallContext): IntCFFilter = IntCFFilter()

fun parse_IntCFType(json: JsonElement, context: CallContext): IntCFType = IntCFType()

fun jsonify_IntCFType(value: IntCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * An absent or null "value" gives null. Otherwise the value must be numeric and is read as an Int.
 */
fun parse_IntCFValue(json: JsonElement, context: CallContext): IntCFValue {
    val obj = json.asObject()
    return IntCFValue(
        value = obj["value"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() }
    )
}

fun jsonify_IntCFValue(value: IntCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // A null value reads back as null whether the builder omits the key or writes null.
        put("value", value.value)
    }
}

fun parse_IntListCFType(json: JsonElement, context: CallContext): IntListCFType = IntListCFType()

fun jsonify_IntListCFType(value: IntListCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "values" is required. Each element is read as an Int, so the list has no null entries, and an
 * empty array gives an empty list.
 */
fun parse_IntListCFValue(json: JsonElement, context: CallContext): IntListCFValue {
    val obj = json.asObject()
    return IntListCFValue(
        values = obj["values"]!!.asArray().map { x -> x.asValue().intValue() }
    )
}

fun jsonify_IntListCFValue(value: IntListCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // Always written, even when empty, because the parser requires "values".
        putArray("values") { value.values.forEach { x -> push(x) } }
    }
}

fun parse_LocationCFFilter(json: JsonElement, context: CallContext): LocationCFFilter = LocationCFFilter()

fun parse_LocationCFInputValue(json: JsonElement, context: CallContext): LocationCFInputValue = LocationCFInputValue()

fun jsonify_LocationCFInputValue(value: LocationCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_LocationCFType(json: JsonElement, context: CallContext): LocationCFType = LocationCFType()

fun jsonify_LocationCFType(value: LocationCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_LocationCFValue(json: JsonElement, context: CallContext): LocationCFValue = LocationCFValue()

/**
 * An absent or JSON-null "openRepositories" yields an empty list, so the result never holds a null
 * list. Each element must be an object with a "localPath". One entry without it throws
 * NullPointerException, and the whole state part fails, not just that entry. Example:
 * {"openRepositories":[{"localPath":"/a"}]} gives one OpenRepository with spaceRepository null,
 * and {} gives an empty list.
 */
fun parse_OpenRepositoriesIdeStatePart(json: JsonElement, context: CallContext): OpenRepositoriesIdeStatePart =
    OpenRepositoriesIdeStatePart(
        json.asObject()["openRepositories"]?.takeUnless { it.isNull() }?.asArray()?.map { x ->
            val obj = x.asObject()
            // spaceRepository accepts both a missing key and an explicit null. localPath accepts
            // neither.
            OpenRepository(
                spaceRepository = obj["spaceRepository"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
                localPath = obj["localPath"]!!.asValue().stringValue()
            )
        } ?: emptyList()
    )

fun parse_OpenRepositoriesIdeStatePartIn(json: JsonElement, context: CallContext): OpenRepositoriesIdeStatePartIn = OpenRepositoriesIdeStatePartIn()

fun parse_PercentageCFConstraint(json: JsonElement, context: CallContext): PercentageCFConstraint = PercentageCFConstraint()

fun parse_PercentageCFFilter(json: JsonElement, context: CallContext): PercentageCFFilter = PercentageCFFilter()

fun parse_PercentageCFType(json: JsonElement, context: CallContext): PercentageCFType = PercentageCFType()

fun jsonify_PercentageCFType(value: PercentageCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_PercentageCFValue(json: JsonElement, context: CallContext): PercentageCFValue = PercentageCFValue()

fun jsonify_PercentageCFValue(value: PercentageCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_PingIdeRequest(json: JsonElement, context: CallContext): PingIdeRequest = PingIdeRequest()

fun parse_PongIdeResponse(json: JsonElement, context: CallContext): PongIdeResponse = PongIdeResponse()

fun parse_ProfileCFType(json: JsonElement, context: CallContext): ProfileCFType = ProfileCFType()

fun jsonify_ProfileCFType(value: ProfileCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * An absent or null "profile" gives null. Otherwise the element is parsed as a member profile
 * reference.
 */
suspend fun parse_ProfileCFValue(json: JsonElement, context: CallContext): ProfileCFValue {
    val obj = json.asObject()
    return ProfileCFValue(
        profile = obj["profile"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_MemberProfile(it, context) }
    )
}

fun parse_ProfileListCFInputValue(json: JsonElement, context: CallContext): ProfileListCFInputValue = ProfileListCFInputValue()

fun jsonify_ProfileListCFInputValue(value: ProfileListCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_ProfileListCFType(json: JsonElement, context: CallContext): ProfileListCFType = ProfileListCFType()

fun jsonify_ProfileListCFType(value: ProfileListCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "profiles" is required. Each element is parsed as a member profile reference, and the order is
 * kept. An empty array gives an empty list.
 */
suspend fun parse_ProfileListCFValue(json: JsonElement, context: CallContext): ProfileListCFValue {
    val obj = json.asObject()
    return ProfileListCFValue(
        profiles = obj["profiles"]!!.asArray().map { x -> parse_Ref_TD_MemberProfile(x, context) }
    )
}

fun parse_ProjectCFFilter(json: JsonElement, context: CallContext): ProjectCFFilter = ProjectCFFilter()

fun parse_ProjectCFInputValue(json: JsonElement, context: CallContext): ProjectCFInputValue = ProjectCFInputValue()

fun jsonify_ProjectCFInputValue(value: ProjectCFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_ProjectCFType(json: JsonElement, context: CallContext): ProjectCFType = ProjectCFType()

fun jsonify_ProjectCFType(value: ProjectCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_StringCFConstraint(json: JsonElement, context: CallContext): StringCFConstraint = StringCFConstraint()

fun parse_StringCFType(json: JsonElement, context: CallContext): StringCFType = StringCFType()

fun jsonify_StringCFType(value: StringCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * An absent and a null "value" both give null.
 */
fun parse_StringCFValue(json: JsonElement, context: CallContext): StringCFValue {
    val obj = json.asObject()
    return StringCFValue(
        value = obj["value"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun jsonify_StringCFValue(value: StringCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // A null value reads back as null in either output form.
        put("value", value.value)
    }
}

fun parse_StringListCFType(json: JsonElement, context: CallContext): StringListCFType = StringListCFType()

fun jsonify_StringListCFType(value: StringListCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * "values" is required. Elements are read as strings in order.
 */
fun parse_StringListCFValue(json: JsonElement, context: CallContext): StringListCFValue {
    val obj = json.asObject()
    return StringListCFValue(
        values = obj["values"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

fun jsonify_StringListCFValue(value: StringListCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // Always written, even when empty, because the parser requires "values".
        putArray("values") { value.values.forEach { x -> push(x) } }
    }
}

fun parse_SuccessIdeResponse(json: JsonElement, context: CallContext): SuccessIdeResponse = SuccessIdeResponse()

fun parse_TD_ContactKind(json: JsonElement, context: CallContext): TD_ContactKind = TD_ContactKind()

fun parse_UnsupportedOperationIdeResponse(json: JsonElement, context: CallContext): UnsupportedOperationIdeResponse = UnsupportedOperationIdeResponse()

fun parse_UrlCFType(json: JsonElement, context: CallContext): UrlCFType = UrlCFType()

fun jsonify_UrlCFType(value: UrlCFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun parse_UrlCFValue(json: JsonElement, context: CallContext): UrlCFValue = UrlCFValue()

fun jsonify_UrlCFValue(value: UrlCFValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}
