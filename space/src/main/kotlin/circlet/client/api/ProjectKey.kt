package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The short key of a project, e.g. "ABC".
 */
@ApiSerializable
data class ProjectKey(val key: String) {
    /**
     * Built anew on each read. With key "ABC", number 7 gives "ABC-MR-7" or "ABC-CR-7".
     */
    val identifier: ProjectIdentifier.Key get() = ProjectIdentifier.Key(key)

    /** The key of the project's merge request [number], "KEY-MR-N" (the modern form `parseReviewKey` reads). */
    fun toMergeRequestId(number: Int): String = "$key-MR-$number"

    /** The key of the project's code review [number], "KEY-CR-N". */
    fun toReviewId(number: Int): String = "$key-CR-$number"
}
