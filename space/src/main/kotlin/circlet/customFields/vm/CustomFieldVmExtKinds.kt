package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.customFields.vm.value.CFParametersVm
import runtime.reactive.Property
import runtime.reactive.property.map

// The extensions of the kinds of custom field that have parameters.

/**
 * An autonumber field: its value editors get the parameters of the saved field.
 */
class AutonumberCustomFieldVmExt(cfVm: CustomFieldVm) : SavedParametersCustomFieldVmExt(cfVm)

/**
 * A contact field: its value editors get the parameters of the saved field.
 */
open class ContactCustomFieldVmExt(cfVm: CustomFieldVm) : SavedParametersCustomFieldVmExt(cfVm)

/**
 * A contact list field, edited as a contact field.
 */
class ContactListCustomFieldVmExt(cfVm: CustomFieldVm) : ContactCustomFieldVmExt(cfVm)

/**
 * An enumeration field: its type, while it stays an enumeration, and its value editors carry the enumeration's
 * values (the saved field's, none for a new field).
 */
open class EnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    /**
     * This is read once, when the extension is made. It holds the saved field's enumeration
     * values, or none for a new field or a type of another kind. Edits to the type never change
     * it.
     */
    val values: List<CFEnumValue> = enumValues(cfVm.customField?.type)

    /**
     * Only an enumeration or enumeration list type is rebuilt with these values. If the base type
     * switches to, say, a string type, it passes through unchanged.
     */
    override val cfType: Property<CFType> = map(super.cfType) { type ->
        when (type) {
            is EnumCFType -> EnumCFType(values)
            is EnumListCFType -> EnumListCFType(values)
            else -> type
        }
    }

    /**
     * Each call builds new parameters from the same values, with no open enumeration part.
     */
    override fun cfParametersVm(): CFParametersVm = EnumCFParametersVm(FixedEnumCfParameters(values), null)
}

/**
 * An enumeration list field, edited as an enumeration field.
 */
class EnumListCustomFieldVmExt(cfVm: CustomFieldVm) : EnumCustomFieldVmExt(cfVm)

/**
 * The values of an enumeration or enumeration list type; none for other types.
 */
internal fun enumValues(type: CFType?): List<CFEnumValue> = when (type) {
    is EnumCFType -> type.values
    is EnumListCFType -> type.values
    else -> emptyList()
}
