package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of an integer custom field.
 */
@ApiSerializable
class IntCFType : CFType(intCFTag, "Number") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<IntCFValue> = IntCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.INT

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(IntCFValue::class)

    /**
     * The empty value is IntCFValue(null): unset, not zero.
     */
    override fun emptyValue(): IntCFValue = IntCFValue(null)

    override fun emptyFilter(): IntCFFilter = IntCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): IntCFFilter = IntCFFilter()
}
