package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of an integer list custom field.
 */
@ApiSerializable
class IntListCFType : CFType(intCFTag, "Number (multi-value)") {
    override fun multivalued(): Boolean = true

    override fun cfValueKClass(): KClass<IntListCFValue> = IntListCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.INT

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(IntListCFValue::class)

    /**
     * The empty value is an empty list, not a list holding zero.
     */
    override fun emptyValue(): IntListCFValue = IntListCFValue(emptyList())

    /**
     * Shares IntCFFilter with IntCFType, so single and list number fields filter alike.
     */
    override fun emptyFilter(): IntCFFilter = IntCFFilter()

    override fun cfFilterDeserialize(stringValues: List<String>): IntCFFilter = IntCFFilter()
}
