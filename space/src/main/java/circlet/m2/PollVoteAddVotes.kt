/*
 * Adds the given variant votes to a poll item in one polls API call.
 */
package circlet.m2

import circlet.client.api.impl.polls

class PollVoteAddVotes(
    private val vm: PollVM,
    private val itemVm: ItemPollVM,
    private val variants: List<Int>,
) {
    suspend operator fun invoke() {
        vm.client.api.polls().addVotes(itemVm.id, variants)
    }
}
