/*
 * Pairs editable repository id and branch properties with a read-only placeholder property.
 */
package circlet.rd.spaceport.devenv

import runtime.reactive.MutableProperty
import runtime.reactive.Property

data class RepoBranchOverride(
    val repoId: MutableProperty<String>,
    val branch: MutableProperty<String>,
    val placeholder: Property<String>
)
