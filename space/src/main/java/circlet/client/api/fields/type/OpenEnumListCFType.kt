/*
 * Defines the multi-value open-enum custom field type. It shares its tag, OPEN_ENUM kind,
 * create/update parameters and EnumCFFilter filters with the single-value type. It differs in
 * being multivalued, in its value and input classes, and in its empty value.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

@ApiSerializable
class OpenEnumListCFType : CFType(openEnumCFTag, "List (multi-value)") {
    override fun multivalued(): Boolean = true

    override fun cfValueKClass(): KClass<OpenEnumListCFValue> = OpenEnumListCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.OPEN_ENUM

    override fun cfCreateParametersKClass(): KClass<OpenEnumCFCreateParameters> = OpenEnumCFCreateParameters::class

    override fun cfUpdateParametersKClass(): KClass<OpenEnumCFUpdateParameters> = OpenEnumCFUpdateParameters::class

    override fun cfParametersRequired(): Boolean = false

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> =
        listOf(OpenEnumListCFValue::class, OpenEnumListCFInputValue::class)

    /**
     * Here empty means an empty list, whereas the single-value type uses null.
     */
    override fun emptyValue(): OpenEnumListCFValue = OpenEnumListCFValue(emptyList())

    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())

    override fun singletonFilter(filterValue: CFValue): EnumCFFilter? {
        // A filter is built only when the value, or its asInput() form, is an EnumCFValue; that
        // one value becomes the filter's single entry, and anything else returns null.
        val singletonValue = filterValue as? EnumCFValue ?: filterValue.asInput() as? EnumCFValue ?: return null
        return EnumCFFilter(listOf(singletonValue))
    }

    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter =
        EnumCFFilter.deserialize(stringValues)
}
