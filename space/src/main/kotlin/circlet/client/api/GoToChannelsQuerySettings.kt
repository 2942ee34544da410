package circlet.client.api

/**
 * How the channels' full-text search is asked: only public channels ([publicOnly]), whether an empty text finds
 * channels too ([matchEmptyText]) and, when [ignoreTrailingSpace] is false, a single hit is kept only while the
 * text as typed (with its trailing space) still matches it.
 */
data class GoToChannelsQuerySettings(
    val publicOnly: Boolean,
    val matchEmptyText: Boolean = false,
    val ignoreTrailingSpace: Boolean? = null
)
