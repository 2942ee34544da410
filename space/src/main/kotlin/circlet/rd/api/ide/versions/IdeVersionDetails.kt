package circlet.rd.api.ide.versions

import circlet.platform.api.serialization.ApiSerializable

/**
 * A version of an IDE that dev environments can run.
 */
@ApiSerializable
data class IdeVersionDetails(
    val version: String,
    val build: String,
    val quality: IdeVersionQuality
) {
    /**
     * The version as the user reads it, with its build.
     */
    fun presentationString(): String = "$version ($build)"
}
