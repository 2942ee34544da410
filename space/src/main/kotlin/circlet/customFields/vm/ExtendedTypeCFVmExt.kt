package circlet.customFields.vm

/**
 * What the type a custom field extends adds to the view model of the field being edited.
 */
interface ExtendedTypeCFVmExt
