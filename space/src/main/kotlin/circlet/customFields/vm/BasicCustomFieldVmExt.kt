package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFType
import circlet.customFields.vm.value.CFParametersVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import circlet.customFields.vm.cfParametersVm as registeredCfParametersVm
import runtime.reactive.property.map

/**
 * The extension of a kind of custom field with no parameters of its own: the field's type is the selected type
 * option's multi-valued type when the field is multi-valued and the option can be, else its single-valued type.
 */
open class BasicCustomFieldVmExt(val cfVm: CustomFieldVm) : CustomFieldVmExt, Lifetimed {
    /**
     * Shares the field's lifetime, so the mapped type property lives as long as the field.
     */
    override val lifetime: Lifetime = cfVm.lifetime

    /**
     * Recomputed when either the type option or the multi-valued flag changes. The flag is ignored
     * for options that cannot be multiple.
     */
    override val cfType: Property<CFType> = map(cfVm.typeOption, cfVm.isMultivalued) { typeOption, isMultivalued ->
        if (isMultivalued && typeOption is TypeOption.CanBeMultiple)
            typeOption.toMultiValuedCfType(cfVm)
        else
            typeOption.toSingleValuedCfType(cfVm)
    }

    override fun cfParametersVm(): CFParametersVm? = null

    override fun validate() {}

    override fun processBeforeSave() {}

    override fun getOpenEnumValuesModification(): CFEnumValuesModification? = null

    /**
     * Nothing is loaded, so loading is complete from the start.
     */
    override fun isLoadingComplete(): Property<Boolean> = Property.create(true)
}

/**
 * The extension of a kind of custom field whose parameters are kept with the saved field: its value editors get
 * the parameters registered for the field's value class, none while the field is new.
 */
open class SavedParametersCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    /**
     * Null while the field is new and has no saved custom field.
     */
    override fun cfParametersVm(): CFParametersVm? = cfVm.customField?.let { registeredCfParametersVm(it) }
}
