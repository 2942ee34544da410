package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a date custom field.
 */
@ApiSerializable
class DateCFType : CFType(dateCFTag, "Date") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<DateCFValue> = DateCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.DATE

    /**
     * DateCFValue implements CFInputValue, so the stored value class is also the only input class
     * accepted.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(DateCFValue::class)

    override fun emptyValue(): DateCFValue = DateCFValue()

    override fun emptyFilter(): DateCFFilter = DateCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): DateCFFilter = DateCFFilter()
}
