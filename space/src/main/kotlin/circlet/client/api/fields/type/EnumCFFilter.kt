package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable

/**
 * Any of the [values] of an enumeration custom field.
 */
@ApiSerializable
class EnumCFFilter(val values: List<EnumCFValue>) : CFFilter() {
    /**
     * EnumCFType and EnumListCFType both build their filters here, so single and list enumeration
     * fields store, read and match filters in one form.
     */
    companion object {
        /**
         * Each stored string is the id of an enumeration value; an empty one stands for no value.
         */
        fun deserialize(stringValues: List<String>): EnumCFFilter =
            cfDeserialize(::EnumCFFilter, stringValues, ::EnumCFValue) { it.takeIf { it.isNotEmpty() }?.let(::CFEnumValue) }

        /**
         * The filter by one enumeration value, given as it is or as its input value; none for any other value.
         */
        fun singleton(filterValue: CFValue): EnumCFFilter? =
            (filterValue as? EnumCFValue ?: filterValue.asInput() as? EnumCFValue)?.let { EnumCFFilter(listOf(it)) }
    }
}
