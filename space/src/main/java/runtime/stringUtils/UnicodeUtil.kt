/*
 * Sorts one UTF-16 Char into a coarse UnicodeCharGroup by fixed code point ranges, and builds
 * letter, digit and case tests on that grouping. FullNameUtils relies on isAlpha, isUpperCase and
 * isLowerCase to detect mixed-case name parts.
 */
package runtime.stringUtils

fun Char.getUnicodeGroup(): UnicodeCharGroup {
   // Branches are tried top to bottom and the first matching range wins, so U+007F is CONTROL even
   // though the later punctuation range ending at U+007F also covers it. Any unit not listed,
   // including CJK letters and each surrogate half of a character above U+FFFF, falls to OTHER.
   return when (this) {
        // C0 Controls and Basic Latin (00..7F)
        in '\u0000'..'\u001F' -> UnicodeCharGroup.CONTROL
        '\u007F' -> UnicodeCharGroup.CONTROL

        // space
        ' ' -> UnicodeCharGroup.SPACE
        '\u00A0' -> UnicodeCharGroup.SPACE

        // punctuation
        in '!'..'/' -> UnicodeCharGroup.PUNCTUATION
        in ':'..'@' -> UnicodeCharGroup.PUNCTUATION
        in '['..'`' -> UnicodeCharGroup.PUNCTUATION
        in '{'..'\u007F' -> UnicodeCharGroup.PUNCTUATION

        // Latin-1 punctuation and symbols
        in '\u00A1'..'\u00BF'-> UnicodeCharGroup.PUNCTUATION
        in '\u00d7'..'\u00d7'-> UnicodeCharGroup.PUNCTUATION
        in '\u00f7'..'\u00f7'-> UnicodeCharGroup.PUNCTUATION

        // General Punctuation
        in '\u2000'..'\u206F' -> UnicodeCharGroup.PUNCTUATION

        // NUMBER
        in '0'..'9' -> UnicodeCharGroup.DIGIT

        // Latin (41..5A) (61..7A)
        in '\u0041'..'\u005A' -> UnicodeCharGroup.LATIN
        in '\u0061'..'\u007A' -> UnicodeCharGroup.LATIN

        // Latin Supplemental (00C0..00D6) (00d8..00f6) (00f8..024F)
        in '\u00C0'..'\u00D6' -> UnicodeCharGroup.LATIN_EXTENDED
        in '\u00D8'..'\u00f6' -> UnicodeCharGroup.LATIN_EXTENDED
        in '\u00f8'..'\u024f' -> UnicodeCharGroup.LATIN_EXTENDED

        // modifier letters, diacritics, greek, coptic and cyrillic
        in '\u02b0'..'\u02FF' -> UnicodeCharGroup.MODIFIER_LETTER
        in '\u0300'..'\u036F' -> UnicodeCharGroup.DIACRITICAL_MARK
        in '\u0370'..'\u03e1' -> UnicodeCharGroup.GREEK // greek
        in '\u03f0'..'\u03ff' -> UnicodeCharGroup.GREEK // greek
        in '\u03e2'..'\u03ef' -> UnicodeCharGroup.COPTIC// coptic
        in '\u0400'..'\u052f' -> UnicodeCharGroup.CYRILLIC // cyrillic

        // Currency Symbols
        in '\u20A0'..'\u20CF' -> UnicodeCharGroup.CURRENCY

        // Letterlike Symbols
        in '\u2100'..'\u214F'-> UnicodeCharGroup.LETTER_LIKE

        // Arrows
        in '\u2190'..'\u21FF' -> UnicodeCharGroup.ARROW

        // Mathematical Operators
        in '\u2200'..'\u22FF' -> UnicodeCharGroup.MATH

        // Box Drawing
        in '\u2500'..'\u257F' -> UnicodeCharGroup.BOX_DRAWING

        // Block Elements
        in '\u2580'..'\u259F' -> UnicodeCharGroup.BOX_ELEMENT

        // Geometric Shapes
        in '\u25A0'..'\u25FF'-> UnicodeCharGroup.GEOMETRIC_SHAPES

        // Misc Symbols
        in '\u2600'..'\u26FF'-> UnicodeCharGroup.MISC

        // Dingbats
        in '\u2700'..'\u27BF'-> UnicodeCharGroup.DINGBAT

        else -> UnicodeCharGroup.OTHER
    }
}

/**
 * Only ASCII '0'..'9' map to DIGIT, so digits from other scripts fall under OTHER and are not
 * numeric.
 */
fun UnicodeCharGroup.isNumeric(): Boolean = this == UnicodeCharGroup.DIGIT
fun Char.isAlpha(): Boolean = getUnicodeGroup().isAlpha()
fun Char.isNumeric(): Boolean = getUnicodeGroup().isNumeric()
fun Char.isAlphaNumeric(): Boolean = isAlpha() || isNumeric()
/**
 * Both case tests first require isAlpha, so '5' or '-' is neither upper nor lower case; a letter
 * with no case mapping, if its group counts as alpha, passes both.
 */
fun Char.isUpperCase(): Boolean = isAlpha() && Character.toUpperCase(this) == this
fun Char.isLowerCase(): Boolean = isAlpha() && Character.toLowerCase(this) == this
