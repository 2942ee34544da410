package circlet.customFields.vm.value

/**
 * The view model of a custom field's parameters (an enumeration's values, an autonumber's prefix and so on) that
 * the editors of its values work with.
 */
interface CFParametersVm
