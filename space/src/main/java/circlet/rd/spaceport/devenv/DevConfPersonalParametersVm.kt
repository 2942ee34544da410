/*
 * Builds the editable personal-parameter mappings for the chosen dev configuration template,
 * pre-filled with the parameters last used with that template. The template id drives an
 * asynchronous server load of last-used mappings. The mapping list is derived from the template's
 * declared parameters and recomputes when the template or that load changes.
 */
package circlet.rd.spaceport.devenv

import circlet.platform.client.KCircletClient
import circlet.rd.api.impl.rdDevEnvService
import circlet.rd.api.spaceport.DevConfigurationPersonalParameter
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdPersonalParameterMapping
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty

class DevConfPersonalParametersVm(ctx: VMCtx, template: Property<RdDevConfiguration?>, private val client: KCircletClient) : VMBase(ctx) {
    val templateId = derived { template.live?.id }

    private val lastUsedParameters = derivedLoading {
        val id = templateId.live
        // With no template id the loader yields null and makes no server call.
        load {
            id?.let { client.api.rdDevEnvService().getLastUsedPersonalParameters(it) }
        }
    }

    val parametersMapping = derived {
        val devConfParameters = template.live?.personalParameters?.parameters
        // A template with no personal parameters yields an empty list and skips the last-used
        // lookup.
        if (devConfParameters.isNullOrEmpty()) {
            emptyList()
        } else {
            val lastUsed = lastUsedParameters.live.getOrNull()
            val lastUsedFileParameters = lastUsed?.filterIsInstance<RdPersonalParameterMapping.FileParameter>()
            val lastUsedEnvVarsParameters = lastUsed?.filterIsInstance<RdPersonalParameterMapping.EnvVarParameter>()
            devConfParameters.map { p ->
                when (p) {
                    is DevConfigurationPersonalParameter.FileParameter -> {
                        // File parameters are matched on mount path and env-var parameters on
                        // name. The first match's parameterId seeds the new mapping's selection,
                        // or null if none matches: a path found in a last-used entry with
                        // parameterId p1 starts selected at p1.
                        val lastUsedParameter = lastUsedFileParameters?.firstOrNull { it.mntPath == p.path }?.parameterId
                        PersonalParameterMapping.FilePersonalParameterMapping(p.required, p.path, p.description, mutableProperty(lastUsedParameter))
                    }
                    is DevConfigurationPersonalParameter.EnvVarParameter -> {
                        val lastUsedParameter = lastUsedEnvVarsParameters?.firstOrNull { it.envName == p.name }?.parameterId
                        PersonalParameterMapping.EnvVarPersonalParameterMapping(p.required, p.name, p.description, mutableProperty(lastUsedParameter))
                    }
                }
            }
        }
    }
}
