package circlet.customFields.vm.value

import circlet.client.api.fields.type.LocationCFValue
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.OpenEnumCustomFieldVmExt
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.registerFactory
import circlet.platform.extensions.ExtensionPoint

/**
 * Open enumerations are chosen with the enumeration type option; their values are edited by the open enumeration
 * extension, which gives their parameters.
 */
fun ExtensionPoint<CustomFieldVmExtComponents>.registerOpenEnumCfVM() {
    registerFactory<OpenEnumCFValue>(coreCfTypeOptions.enum, ::OpenEnumCustomFieldVmExt)
}

/**
 * The list form uses the same enumeration option and the same extension as the single form, so
 * both are chosen and edited as an enumeration.
 */
fun ExtensionPoint<CustomFieldVmExtComponents>.registerOpenEnumListCfVM() {
    registerFactory<OpenEnumListCFValue>(coreCfTypeOptions.enum, ::OpenEnumCustomFieldVmExt)
}

fun ExtensionPoint<CustomFieldVmExtComponents>.registerLocationCfVM() {
    registerFactory<LocationCFValue>(coreCfTypeOptions.location)
}
