package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of an autonumber custom field.
 */
@ApiSerializable
class AutonumberCFType : CFType(autonumberCFTag, "Autonumber") {
    /**
     * Single-valued. AutonumberCFValue serves as both the stored value and the input value.
     */
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<AutonumberCFValue> = AutonumberCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.AUTONUMBER

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(AutonumberCFValue::class)

    /**
     * Each call returns a fresh empty value.
     */
    override fun emptyValue(): AutonumberCFValue = AutonumberCFValue()

    override fun emptyFilter(): AutonumberCFFilter = AutonumberCFFilter()

    /**
     * stringValues is not read, so every deserialized filter is an empty AutonumberCFFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): AutonumberCFFilter = AutonumberCFFilter()
}
