/*
 * Switches each given variant on a poll item, making one sequential polls API call per variant.
 */
package circlet.m2

import circlet.client.api.impl.polls

class PollVoteSwitchEach(
    private val variants: List<Int>,
    private val vm: PollVM,
    private val itemVm: ItemPollVM
) {
    suspend operator fun invoke() {
        variants.forEach { vote ->
            vm.client.api.polls().switch(itemVm.id, vote)
        }
    }
}
