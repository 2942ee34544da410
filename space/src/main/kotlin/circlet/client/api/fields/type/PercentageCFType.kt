package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a percentage custom field.
 */
@ApiSerializable
class PercentageCFType : CFType(percentageCFTag, "Percentage") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<PercentageCFValue> = PercentageCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.PERCENTAGE

    /**
     * PercentageCFValue implements CFInputValue, so the stored value class is also the only input
     * class accepted.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(PercentageCFValue::class)

    override fun emptyValue(): PercentageCFValue = PercentageCFValue()

    override fun emptyFilter(): PercentageCFFilter = PercentageCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter, whatever
     * was stored.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): PercentageCFFilter = PercentageCFFilter()
}
