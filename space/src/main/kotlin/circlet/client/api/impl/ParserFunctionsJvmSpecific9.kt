// The parse functions of the types that registration table 9 (ApiClassesDeserializerRegisterJvmSpecific910Closure) names.
package circlet.client.api.impl

import circlet.client.api.ApiFlagContainer
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_Field
import circlet.platform.api.httpApi.HA_Identifier
import circlet.platform.api.httpApi.HA_IdentifierOption
import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.httpApi.HA_PathSegment
import circlet.platform.api.httpApi.HA_Primitive
import circlet.platform.api.httpApi.HA_RequestSnapshot
import circlet.platform.api.httpApi.HA_Resource
import circlet.platform.api.httpApi.HA_Type
import circlet.platform.api.permissions.UniqueRightCode
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.impl.parseArenaRecord
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.VersionInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.fieldNames
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import runtime.json.longValue
import circlet.platform.api.httpApi.HA_Path

fun parse_AccessDenied(json: JsonElement, context: CallContext): ArenasFailureReason.AccessDenied = ArenasFailureReason.AccessDenied()

fun parse_ApiFlagContainer(json: JsonElement, context: CallContext): ApiFlagContainer = ApiFlagContainer()

/**
 * A missing or JSON-null "flags" gives an empty map. Every flag name maps to its array of ints, so
 * {"flags":{"a":[1,2]}} parses to a map of "a" to [1, 2]. A non-array value under a name throws.
 */
fun parse_ApiFlags(json: JsonElement, context: CallContext): ApiFlags =
    ApiFlags(json.asObject()["flags"]?.takeUnless { it.isNull() }?.asObject()?.let { flags ->
        flags.fieldNames().associateWith { name -> flags[name]!!.asArray().map { x -> x.asValue().intValue() } }
    } ?: emptyMap())

/**
 * Writes the same shape parse_ApiFlags reads, so a parsed value writes back unchanged. An empty
 * map writes "flags" as an empty object.
 */
fun jsonify_ApiFlags(value: ApiFlags, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putObject("flags") {
            value.flags.forEach { (name, ids) -> putArray(name) { ids.forEach { push(it) } } }
        }
    }
}

/**
 * message is required, and a missing key throws NullPointerException through the assertion.
 */
suspend fun parse_Error(json: JsonElement, context: CallContext): ArenasFailureReason.Error {
    val obj = json.asObject()
    return ArenasFailureReason.Error(
        message = obj["message"]!!.asValue().stringValue()
    )
}

/**
 * Returns the shared object rather than a new instance, as NotFound does, while AccessDenied
 * builds a fresh one on each call.
 */
fun parse_FullLoadDisallowed(json: JsonElement, context: CallContext): ArenasFailureReason.FullLoadDisallowed = ArenasFailureReason.FullLoadDisallowed

fun parse_HA_Experimental(json: JsonElement, context: CallContext): HA_Experimental {
    val obj = json.asObject()
    return HA_Experimental(
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * id, attrs and dsl are required. substitutedBy and package become null when absent or JSON null.
 */
suspend fun parse_HA_Identifier(json: JsonElement, context: CallContext): HA_Identifier {
    val obj = json.asObject()
    return HA_Identifier(
        id = obj["id"]!!.asValue().stringValue(),
        attrs = obj["attrs"]!!.asValue().stringValue(),
        dsl = obj["dsl"]!!.asArray().map { x -> parse_HA_IdentifierOption(x, context) },
        substitutedBy = obj["substitutedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * "Const" is the only known subtype, and any other className throws. The right code is kept
 * wrapped as UniqueRightCode. The five descriptive fields are null when absent or JSON null.
 */
fun parse_HA_IdentifierOption(json: JsonElement, context: CallContext): HA_IdentifierOption {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Const" -> HA_IdentifierOption.Const(
            uniqueCode = UniqueRightCode(obj["uniqueCode"]!!.asValue().stringValue()),
            name = obj["name"]!!.asValue().stringValue(),
            description = obj["description"]?.takeUnless { it.isNull() }?.let { parse_HA_Description(it, context) },
            deprecation = obj["deprecation"]?.takeUnless { it.isNull() }?.let { parse_HA_Deprecation(it, context) },
            experimental = obj["experimental"]?.takeUnless { it.isNull() }?.let { parse_HA_Experimental(it, context) },
            featureFlag = obj["featureFlag"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
            optionalFeature = obj["optionalFeature"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
        )
        else -> error("Unknown HA_IdentifierOption subtype $className")
    }
}

/**
 * The JSON key "arenaId" fills the _arena property. The same mapping holds in parse_HA_Resource.
 */
suspend fun parse_HA_NestedResourcesRecord(json: JsonElement, context: CallContext): HA_NestedResourcesRecord {
    val obj = json.asObject()
    return HA_NestedResourcesRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        routes = obj["routes"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * PrefixedVar needs both "prefix" and "name", and a missing key throws through the non-null
 * assertion. {"className":"Var","name":"id"} gives Var("id").
 */
fun parse_HA_PathSegment(json: JsonElement, context: CallContext): HA_PathSegment {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Const" -> HA_PathSegment.Const(obj["value"]!!.asValue().stringValue())
        "Var" -> HA_PathSegment.Var(obj["name"]!!.asValue().stringValue())
        "PrefixedVar" -> HA_PathSegment.PrefixedVar(obj["prefix"]!!.asValue().stringValue(), obj["name"]!!.asValue().stringValue())
        else -> error("Unknown HA_PathSegment subtype $className")
    }
}

fun parse_HA_RequestSnapshot(json: JsonElement, context: CallContext): HA_RequestSnapshot = HA_RequestSnapshot()

suspend fun parse_HA_Resource(json: JsonElement, context: CallContext): HA_Resource {
    val obj = json.asObject()
    return HA_Resource(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        path = parse_HA_Path(obj["path"]!!, context),
        httpMethod = obj["httpMethod"]!!.asValue().stringValue(),
        dslCode = obj["dslCode"]!!.asValue().stringValue(),
        dslTailCode = obj["dslTailCode"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        docs = obj["docs"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * The className field is read once here to pick the subtype. Each subtype parser then reads the
 * same object again for its own fields. An unknown className throws IllegalStateException. Array
 * and Map call back into this function for their element and value types, so the nesting depth
 * follows the input.
 */
suspend fun parse_HA_Type(json: JsonElement, context: CallContext): HA_Type =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Primitive" -> parse_HA_Type_Primitive(json, context)
        "Object" -> parse_HA_Type_Object(json, context)
        "Ref" -> parse_HA_Type_Ref(json, context)
        "Enum" -> parse_HA_Type_Enum(json, context)
        "Array" -> parse_HA_Type_Array(json, context)
        "Map" -> parse_HA_Type_Map(json, context)
        "Dto" -> parse_HA_Type_Dto(json, context)
        "Identifier" -> parse_HA_Type_Identifier(json, context)
        else -> error("Unknown HA_Type subtype $className")
    }

suspend fun parse_HA_Type_Primitive(json: JsonElement, context: CallContext): HA_Type.Primitive {
    val obj = json.asObject()
    return HA_Type.Primitive(
        primitive = parse_HA_Primitive(obj["primitive"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_HA_Type_Object(json: JsonElement, context: CallContext): HA_Type.Object {
    val obj = json.asObject()
    return HA_Type.Object(
        fields = obj["fields"]!!.asArray().map { x -> parse_HA_Field(x, context) },
        kind = parse_HA_Type_Object_Kind(obj["kind"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Ref and Dto both read the reference from the "dto" key; only the returned subtype differs.
 */
suspend fun parse_HA_Type_Ref(json: JsonElement, context: CallContext): HA_Type.Ref {
    val obj = json.asObject()
    return HA_Type.Ref(
        dto = parse_Ref_HA_Dto(obj["dto"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_HA_Type_Enum(json: JsonElement, context: CallContext): HA_Type.Enum {
    val obj = json.asObject()
    return HA_Type.Enum(
        enum = parse_Ref_HA_Enum(obj["enum"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_HA_Type_Array(json: JsonElement, context: CallContext): HA_Type.Array {
    val obj = json.asObject()
    return HA_Type.Array(
        elementType = parse_HA_Type(obj["elementType"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_HA_Type_Map(json: JsonElement, context: CallContext): HA_Type.Map {
    val obj = json.asObject()
    return HA_Type.Map(
        valueType = parse_HA_Type(obj["valueType"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_HA_Type_Dto(json: JsonElement, context: CallContext): HA_Type.Dto {
    val obj = json.asObject()
    return HA_Type.Dto(
        dto = parse_Ref_HA_Dto(obj["dto"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_HA_Type_Identifier(json: JsonElement, context: CallContext): HA_Type.Identifier {
    val obj = json.asObject()
    return HA_Type.Identifier(
        identifier = parse_Ref_HA_Identifier(obj["identifier"]!!, context),
        nullable = obj["nullable"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * enumValueOf matches the constant name exactly and throws IllegalArgumentException for an unknown
 * or differently cased value.
 */
fun parse_HA_Type_Object_Kind(json: JsonElement, context: CallContext): HA_Type.Object.Kind = enumValueOf<HA_Type.Object.Kind>(json.asValue().stringValue())

fun parse_HA_Primitive(json: JsonElement, context: CallContext): HA_Primitive = HA_Primitive()

fun parse_HA_Field(json: JsonElement, context: CallContext): HA_Field = HA_Field()

/**
 * Generics are erased at runtime, so this cast checks only that the result is a Ref, not its
 * element type.
 */
suspend fun parse_Ref_HA_Enum(json: JsonElement, context: CallContext): Ref<HA_Enum> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_HA_Enum(element, ctx) } as Ref<HA_Enum>

suspend fun parse_Ref_HA_Identifier(json: JsonElement, context: CallContext): Ref<HA_Identifier> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_HA_Identifier(element, ctx) } as Ref<HA_Identifier>

fun parse_NotFound(json: JsonElement, context: CallContext): ArenasFailureReason.NotFound = ArenasFailureReason.NotFound

fun parse_VersionInfo(json: JsonElement, context: CallContext): VersionInfo = VersionInfo()
