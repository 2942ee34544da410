/*
 * Exposes the people arena's member profiles as a reactive property. A UI coroutine tied to the
 * lifetime loads the arena fully, then copies each emitted record list into state.
 */
package circlet.teamdir

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.Ui

class TeamDirectoryVm(private val lifetime: Lifetime, private val client : KCircletClient) {

    /**
     * Null until the first list arrives, so null means not loaded yet.
     */
    val state: MutableProperty<List<TD_MemberProfile>?> = mutableProperty(null)

    init {
        launch(lifetime, Ui) {
            val people = client.arena.lookupArena(PeopleArena.prefix, true).apply {
                ensureFullyLoaded()
            }
            val peopleList = people.recordsLive<TD_MemberProfile>(lifetime, false)
            peopleList.forEach(lifetime) { list ->
                state.value = list
            }
        }
    }
}
