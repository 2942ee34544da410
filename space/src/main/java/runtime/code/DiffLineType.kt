package runtime.code

public enum class DiffLineType {
    ADDED,
    DELETED,
    MODIFIED,
    FILTERED,
    FILTERED_MODIFIED,
    /**
     * Prev version of a merge conflict line.
     */
    CONFLICT_OLD,
    /**
     * Next version of a merge conflict line.
     */
    CONFLICT_NEW,


    /**
     * The deprecated entries are not treated as filtered by lineChar, which gives them a blank
     * marker rather than "#".
     */
    @Deprecated("Use FILTERED instead")
    FILTERED_ADDED,
    @Deprecated("Use FILTERED instead")
    FILTERED_DELETED
}
