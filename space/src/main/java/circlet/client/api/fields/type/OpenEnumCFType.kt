/*
 * Defines the single-value open-enum custom field type. It reports the OPEN_ENUM kind, names its
 * value, input and create/update parameter classes, and builds filters over its values. Filters
 * are EnumCFFilter lists of enum values. The multi-value list type shares the same tag, parameter
 * classes and filter handling.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

@ApiSerializable
class OpenEnumCFType : CFType(openEnumCFTag, "List") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<OpenEnumCFValue> = OpenEnumCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.OPEN_ENUM

    override fun cfCreateParametersKClass(): KClass<OpenEnumCFCreateParameters> = OpenEnumCFCreateParameters::class

    override fun cfUpdateParametersKClass(): KClass<OpenEnumCFUpdateParameters> = OpenEnumCFUpdateParameters::class

    override fun cfParametersRequired(): Boolean = false

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> =
        listOf(OpenEnumCFValue::class, OpenEnumCFInputValue::class)

    /**
     * An empty single value holds null rather than an empty list, so "no choice" is a null entry.
     */
    override fun emptyValue(): OpenEnumCFValue = OpenEnumCFValue(null)

    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())

    override fun singletonFilter(filterValue: CFValue): EnumCFFilter? {
        // Uses the value itself if it is an EnumCFValue, or else its asInput() form. Any other
        // value returns null, so no filter is built for it.
        val singletonValue = filterValue as? EnumCFValue ?: filterValue.asInput() as? EnumCFValue ?: return null
        return EnumCFFilter(listOf(singletonValue))
    }

    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter =
        EnumCFFilter.deserialize(stringValues)

    /**
     * Value ordering is declared only in this type among the shown types; the multi-value list
     * type does not override it.
     */
    override fun orderingByValuesIsSupported(): Boolean = true
}
