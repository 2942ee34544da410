/*
 * Lists the display modes for dates and times, with internal checks for single modes.
 */
package runtime.date

enum class DateTimeMode {
    DEFAULT,
    TEXT,
    ABSOLUTE,
    TABLE,
    FULL,
    COMPACT,
    RELATIVE;

    /**
     * Each check is a plain equality test against one constant.
     */
    internal val isDefault get() = this == DEFAULT
    internal val isText get() = this == TEXT
    internal val isAbsolute get() = this == ABSOLUTE
    internal val isTable get() = this == TABLE
    internal val isCompact get() = this == COMPACT
    internal val isRelative get() = this == RELATIVE
}
