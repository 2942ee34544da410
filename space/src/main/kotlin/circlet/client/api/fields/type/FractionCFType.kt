package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a fraction custom field.
 */
@ApiSerializable
class FractionCFType : CFType(fractionCFTag, "Fraction") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<FractionCFValue> = FractionCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.FRACTION

    /**
     * FractionCFValue implements CFInputValue, so the stored value class is also the only input
     * class accepted.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(FractionCFValue::class)

    override fun emptyValue(): FractionCFValue = FractionCFValue()

    override fun emptyFilter(): FractionCFFilter = FractionCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter, whatever
     * was stored.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): FractionCFFilter = FractionCFFilter()
}
