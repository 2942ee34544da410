/*
 * Holds the user's choice of personal parameter for one mapping, starting from the parameter whose
 * id matches the mapping's current id and writing each new choice back into that mapping.
 */
package circlet.rd.spaceport.devenv

import circlet.rd.api.spaceport.RdPersonalParameter
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.effect
import runtime.reactive.mutableProperty

class DevConfPersonalParametersSelectVm(
    override val lifetime: Lifetime,
    val mapping: PersonalParameterMapping,
    val userParameters: List<RdPersonalParameter>,
    trackModification: (Lifetimed, Property<*>) -> Unit = { _, _ -> }
) : Lifetimed {
    val selected = mutableProperty(
        userParameters.firstOrNull { it.id == mapping.userParameterId.value }
    )

    init {
        effect {
            // Reading selected.live makes this rerun on each selection change, and a null
            // selection clears the mapping's id.
            mapping.userParameterId.value = selected.live?.id
            trackModification(this, selected)
        }
    }
}
