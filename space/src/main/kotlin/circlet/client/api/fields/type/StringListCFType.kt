package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a string list custom field.
 */
@ApiSerializable
class StringListCFType : CFType(stringCFTag, "Text (multi-value)") {
    override fun multivalued(): Boolean = true

    override fun cfValueKClass(): KClass<StringListCFValue> = StringListCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.STRING

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(StringListCFValue::class)

    /**
     * The empty value is an empty list, not a list holding the empty text.
     */
    override fun emptyValue(): StringListCFValue = StringListCFValue(emptyList())

    /**
     * Shares StringCFFilter with StringCFType and UrlCFType, so a list field is filtered by one
     * text, like a single one.
     */
    override fun emptyFilter(): StringCFFilter = StringCFFilter("")

    override fun cfFilterDeserialize(stringValues: List<String>): StringCFFilter = StringCFFilter.deserialize(stringValues)
}
