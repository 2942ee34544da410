package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.customFields.vm.value.CFParametersVm
import runtime.reactive.MutableProperty

/**
 * The parameters of a saved custom field, as the service gives them with the field.
 */
class SavedCFParametersVm(val customField: CustomField) : CFParametersVm

/**
 * An autonumber field's value editors get the saved field itself as their parameters, with nothing
 * derived from it.
 */
val autonumberCfParametersVmFactory: (CustomField) -> CFParametersVm = ::SavedCFParametersVm

/**
 * A contact field's value editors get the saved field itself as their parameters, the same as an
 * autonumber field.
 */
val contactCfParametersVmFactory: (CustomField) -> CFParametersVm = ::SavedCFParametersVm

/**
 * The fixed values come from the field's type: an enumeration or enumeration list gives its
 * values, any other type gives none. No open enumeration parameters are made here.
 */
val enumCfParametersFactory: (CustomField) -> CFParametersVm = { customField ->
    EnumCFParametersVm(FixedEnumCfParameters(enumValues(customField.type)), null)
}

/**
 * The parameters of an enumeration field: its fixed values and, for an open enumeration, the values being edited.
 */
class EnumCFParametersVm(
    val fixedEnumCfParameters: FixedEnumCfParameters,
    val openEnumCfParameters: OpenEnumCfParameters?
) : CFParametersVm

/**
 * The values of an enumeration with a fixed set of values; none for an open enumeration.
 */
class FixedEnumCfParameters(val values: List<CFEnumValue> = emptyList())

/**
 * The values of an open enumeration being edited: the new ones, the edited ones by id and the ids of the removed
 * ones, none of them saved yet, and [openEnumEditorData], which gives the values an editor of the field's value
 * can choose from.
 */
class OpenEnumCfParameters(
    val newValues: MutableProperty<List<EnumValueWrapper>>,
    val editedValues: MutableProperty<Map<String, EnumValueWrapper>>,
    val removedValuesIds: MutableProperty<Set<String>>,
    val openEnumEditorData: () -> List<EnumValueData>
)
