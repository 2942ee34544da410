package circlet.m2.channel

/**
 * A model shown at once, before the server confirms it: until then it is known by its
 * client-side [temporaryId].
 */
interface OptimisticModel {
    val id: String
    val temporaryId: String?

    /**
     * A model made on the client that the server has not given an id yet.
     */
    val isTemporary: Boolean get() = temporaryId != null && temporaryId == id
}
