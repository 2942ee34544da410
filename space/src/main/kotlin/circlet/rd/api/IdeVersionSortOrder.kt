package circlet.rd.api

/**
 * How IDE versions are sorted.
 */
enum class IdeVersionSortOrder {
    /**
     * Release date and version number can order the same versions differently.
     */
    ByReleaseDate,
    ByVersion
}
