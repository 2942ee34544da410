/*
 * Registers the team custom field type on the extension point: a factory builds a TeamCFValueVm
 * that gets a team search list and a converter from a picked team to a TeamCFValue. The factory is
 * registered under the core team type options.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.TeamCFValue
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.CustomFieldVmExtRegisterFactoryClosure
import circlet.customFields.vm.coreCfTypeOptions
import circlet.platform.api.toRef
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

fun ExtensionPoint<CustomFieldVmExtComponents>.registerTeamCfVM() {
    // The converter maps a null team to a TeamCFValue with no reference, and any other team to a
    // reference built from the client's arena.
    val valueVmFactory = {
            lifetime: Lifetime, client: KCircletClient,
            parameters: CFParametersVm?,
            editorData: CFEditorData,
            teamCfValueProperty: Property<TeamCFValue>,
            onValueChanged: (TeamCFValue) -> Unit,
        ->
        TeamCFValueVm(
            lifetime,
            parameters,
            editorData,
            teamCfValueProperty,
            onValueChanged,
            TeamCFValueVm.teamListState(client),
            { value -> TeamCFValue(value?.let { value.toRef(client.arena) }) }
        )
    }

    register(
        CustomFieldVmExtComponents(
            TeamCFValue::class,
            coreCfTypeOptions.team,
            valueVmFactory,
            CustomFieldVmExtRegisterFactoryClosure,
            null,
        ),
    )
}
