package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a date and time custom field.
 */
@ApiSerializable
class DateTimeCFType : CFType(dateTimeCFTag, "Date and time") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<DateTimeCFValue> = DateTimeCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.DATE_TIME

    /**
     * DateTimeCFValue implements CFInputValue, so the stored value class is also the only input
     * class accepted.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(DateTimeCFValue::class)

    override fun emptyValue(): DateTimeCFValue = DateTimeCFValue()

    override fun emptyFilter(): DateTimeCFFilter = DateTimeCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter, whatever
     * was stored.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): DateTimeCFFilter = DateTimeCFFilter()
}
