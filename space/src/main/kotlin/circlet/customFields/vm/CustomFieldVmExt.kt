package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFType
import circlet.customFields.vm.value.CFParametersVm
import runtime.reactive.Property

/**
 * What a kind of custom field adds to the view model of a field being edited: the field's type as the editor
 * currently makes it, the parameters its value editors work with, and its own checks and changes before saving.
 */
interface CustomFieldVmExt {
    /**
     * This is a property rather than a value because kinds derive it from the base type as it
     * changes. For example, the enumeration kind refills it with its values.
     */
    val cfType: Property<CFType>

    /**
     * The parameters the editors of the field's values work with; none for kinds without parameters.
     */
    fun cfParametersVm(): CFParametersVm?

    fun validate()

    /**
     * This is the kind's own last change to its state before the field is saved.
     */
    fun processBeforeSave()

    /**
     * The changes of an open enumeration's values to save with the field; none for other kinds.
     */
    fun getOpenEnumValuesModification(): CFEnumValuesModification?

    /**
     * Whether all the kind needs to show is loaded.
     */
    fun isLoadingComplete(): Property<Boolean>
}
