package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a URL custom field.
 */
@ApiSerializable
class UrlCFType : CFType(urlCFTag, "URL") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<UrlCFValue> = UrlCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.URL

    /**
     * UrlCFValue implements CFInputValue, so the stored value class is also the only input class
     * accepted.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(UrlCFValue::class)

    override fun emptyValue(): UrlCFValue = UrlCFValue()

    /**
     * URL fields filter with StringCFFilter by text, the same as string fields.
     */
    override fun emptyFilter(): StringCFFilter = StringCFFilter("")

    override fun cfFilterDeserialize(stringValues: List<String>): StringCFFilter = StringCFFilter.deserialize(stringValues)
}
