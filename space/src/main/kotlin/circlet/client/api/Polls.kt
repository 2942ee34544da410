package circlet.client.api

/**
 * The polls' service: a member's votes on the variants (by index) of a poll.
 */
interface Polls {
    /** Adds the member's votes for all the given variants at once. */
    suspend fun addVotes(pollId: String, variants: List<Int>)

    /** Switches the member's vote for one variant on or off. */
    suspend fun switch(pollId: String, variant: Int)
}
