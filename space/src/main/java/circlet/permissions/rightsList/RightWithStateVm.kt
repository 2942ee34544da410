/*
 * Holds the on/off state of one right in a rights list, linked to other rights through the
 * dependency and dependent lists filled by addDependency and addDependent. Switching a right on
 * cascades on through its dependencies, and switching it off cascades off through its dependents.
 * Rights changed by the cascade are flagged as forced. The modified flag compares the current
 * state with the loaded one.
 */
package circlet.permissions.rightsList

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.matchers.PatternMatcher
import runtime.reactive.derived
import runtime.reactive.mutableProperty

class RightWithStateVm(
    override val lifetime: Lifetime,
    val right: RightDescriptorDTOWithState
) : Lifetimed {

    private val dependencies = mutableListOf<RightWithStateVm>()
    private val dependent = mutableListOf<RightWithStateVm>()

    /**
     * This is captured once, so modified always compares against the state the right was loaded
     * with.
     */
    private val initiallyToggled = right.enabled

    val toggled = mutableProperty(initiallyToggled)
    val forced = mutableProperty(false)

    /**
     * For example, if a right loads enabled and is switched off, this becomes true; switching it
     * back on makes it false again.
     */
    val modified = derived(true) { initiallyToggled != toggled.live }

    init {
        // Enabling a right pulls in its dependencies; disabling it clears its dependents
        toggled.changes.forEach(lifetime) {
            // Any change clears forced; the cascade methods set forced only after they set
            // toggled.
            forced.value = false
            when (it) {
                true -> ensureDependenciesAreSet()
                false -> ensureDependentAreCleared()
            }
        }
    }

    /**
     * A right matches if its name, its group title or its target name matches.
     */
    fun match(matcher: PatternMatcher): Boolean =
        matcher.match(right.right.name) ||
            matcher.match(right.right.group.title) ||
            matcher.match(right.right.targetName)

    fun addDependency(right: RightWithStateVm) {
        dependencies += right
    }

    fun addDependent(right: RightWithStateVm) {
        dependent += right
    }

    val key get() = right.right.rightCode

    private fun ensureDependentAreCleared() {
        // A right is marked forced only when the cascade actually turns it off.
        if (toggled.value) {
            toggled.value = false
            forced.value = true
        }

        // This recurses into every dependent, even ones already off, so the clear reaches
        // dependents of dependents; self-links are skipped.
        dependent.forEach { dep ->
            if (dep != this)
                dep.ensureDependentAreCleared()
        }
    }

    private fun ensureDependenciesAreSet() {
        if (!toggled.value) {
            toggled.value = true
            forced.value = true
        }

        // Enabling mirrors clearing: each dependency is visited recursively, so a right's whole
        // dependency chain ends up enabled.
        dependencies.forEach { dep ->
            if (dep != this)
                dep.ensureDependenciesAreSet()
        }
    }
}
