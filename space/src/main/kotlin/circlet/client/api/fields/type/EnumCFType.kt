package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of an enumeration custom field, with its enumeration [values] (none while the field is new).
 */
@ApiSerializable
class EnumCFType(val values: List<CFEnumValue> = emptyList()) : CFType(enumCFTag, "List") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<EnumCFValue> = EnumCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.ENUM

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(EnumCFValue::class)

    /**
     * The empty value holds no enumeration value, null, rather than any of values.
     */
    override fun emptyValue(): EnumCFValue = EnumCFValue(null)

    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())

    /**
     * Filters are stored and read by EnumCFFilter, the same way as for EnumListCFType.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter = EnumCFFilter.deserialize(stringValues)

    /**
     * A value that is neither an EnumCFValue nor has one as its input value gives no filter.
     */
    override fun singletonFilter(filterValue: CFValue): EnumCFFilter? = EnumCFFilter.singleton(filterValue)

    override fun orderingByValuesIsSupported(): Boolean = true
}
