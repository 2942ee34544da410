package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a boolean custom field.
 */
@ApiSerializable
class BooleanCFType : CFType(booleanCFTag, "Checkbox") {
    /**
     * Single-valued and shown as "Checkbox". BooleanCFValue is both the stored value and the input
     * value.
     */
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<BooleanCFValue> = BooleanCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.BOOLEAN

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(BooleanCFValue::class)

    override fun emptyValue(): BooleanCFValue = BooleanCFValue()

    override fun emptyFilter(): BooleanCFFilter = BooleanCFFilter()

    /**
     * stringValues is not read, so any input yields a fresh BooleanCFFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): BooleanCFFilter = BooleanCFFilter()
}
