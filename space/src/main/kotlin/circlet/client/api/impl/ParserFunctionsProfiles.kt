// The parse_ and jsonify_ functions of the profiles' API types that their proxy calls: each reads
// or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

/**
 * Only "id" is read. Other keys are ignored, and an absent id throws NullPointerException.
 */
fun parse_ATimeZone(json: JsonElement, context: CallContext): ATimeZone = ATimeZone(id = json.asObject()["id"]!!.asValue().stringValue())

/**
 * Elements may be null refs, and order follows the array.
 */
suspend fun parse_List_RefNullable_TD_MemberProfile(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>?> =
    json.asArray().map { x -> parse_RefNullable_TD_MemberProfile(x, context) }

fun jsonify_AvatarCropSquare(value: AvatarCropSquare, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so a crop square is written as an empty object.
    with(builder) {
    }
}

fun jsonify_KOption_AvatarCropSquareNullable(value: KOption<AvatarCropSquare?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // There are three states. With no value the "value" key is left out, a null value is
        // written as an explicit JSON null, and anything else becomes a nested crop-square object.
        if (value.hasValue) value.value.let { x -> if (x == null) "value".putValue { this.value(null as String?) } else "value".putObject { jsonify_AvatarCropSquare(x, this, registry) } }
    }
}

fun jsonify_ProfileOrder(value: ProfileOrder, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    // Written as the bare constant name, so renaming a ProfileOrder constant changes what is sent.
    builder.value(value.name)
}

fun jsonify_ProfileOrgRelation(value: ProfileOrgRelation, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    // Same rule as ProfileOrder: the constant name is the wire form.
    builder.value(value.name)
}
