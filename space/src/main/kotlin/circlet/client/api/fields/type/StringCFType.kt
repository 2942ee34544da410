package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a string custom field.
 */
@ApiSerializable
class StringCFType : CFType(stringCFTag, "Text") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<StringCFValue> = StringCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.STRING

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(StringCFValue::class)

    /**
     * The empty value is StringCFValue(null), unset, not the empty text.
     */
    override fun emptyValue(): StringCFValue = StringCFValue(null)

    /**
     * The empty text matches what deserialize returns for an empty list of stored strings, so both
     * give the same filter.
     */
    override fun emptyFilter(): StringCFFilter = StringCFFilter("")

    override fun cfFilterDeserialize(stringValues: List<String>): StringCFFilter = StringCFFilter.deserialize(stringValues)
}
