package runtime.stringUtils

/**
 * The group of Unicode characters a character belongs to (Char.getUnicodeGroup).
 */
enum class UnicodeCharGroup {
    /**
     * Of these groups, only LATIN, LATIN_EXTENDED, MODIFIER_LETTER, GREEK, COPTIC and CYRILLIC
     * count as letters in isAlpha.
     */
    CONTROL,
    SPACE,
    PUNCTUATION,
    DIGIT,
    LATIN,
    LATIN_EXTENDED,
    MODIFIER_LETTER,
    DIACRITICAL_MARK,
    GREEK,
    COPTIC,
    CYRILLIC,
    CURRENCY,
    LETTER_LIKE,
    ARROW,
    MATH,
    BOX_DRAWING,
    BOX_ELEMENT,
    GEOMETRIC_SHAPES,
    MISC,
    DINGBAT,
    OTHER;

    /**
     * Whether the group's characters are letters.
     */
    fun isAlpha(): Boolean = this in setOf(LATIN, LATIN_EXTENDED, MODIFIER_LETTER, GREEK, COPTIC, CYRILLIC)
}
