package circlet.customFields.vm

/**
 * A field suggested for a new custom field: its type option and what it sets on the new field's view model.
 */
class SuggestedCustomField(
    val typeOption: TypeOption,
    val suggest: ((CustomFieldVm) -> Unit)? = null
)
