/*
 * Defines the set of marker kinds used to decorate code text. Each kind pairs a display name, a
 * sort priority, a syntax flag and a style factory that depends on the theme. Callers pick one of
 * the companion constants and sort markers with compareTo, which puts higher priorities first.
 * They then call getStyle with the dark-theme flag to get a MarkerStyle whose colours come from
 * the theme palette through getColor. The backgroundColor helpers wrap a resolved palette colour
 * together with that flag, and getRedUnderlineSvg builds an encoded SVG string.
 */
package runtime.code

import java.util.HashSet

import kotlinx.css.Color
import kotlinx.css.Display
import kotlinx.css.FontStyle
import kotlinx.css.FontWeight

import platform.common.themes.DiffColor
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Instances hold only read-only fields. No equals override is declared, so two markers built with
 * equal arguments are still distinct objects, and code should compare against the companion
 * constants by reference.
 */
@Suppress("ConstructorParameterNaming", "ComplexMethod")
/**
 * @property priority the level of the marker's priority; markers are sorted by it
 * @property syntax is the marker for syntax highlighting or not
 * @property getStyle gets style for each [MarkerType]
 */
public class MarkerType(
    public val name: String,
    public val priority: Int,
    public val syntax: Boolean,
    public val wordHighlighting: WordHighlightingKind = WordHighlightingKind.AUTO,
    public val testId: String? = null,
    public val title: String? = null,
    public val getStyle: (Boolean) -> MarkerStyle? = {null},
) : Comparable<MarkerType> {
    // Negating the natural Int order sorts markers by priority in descending order. For example,
    // NAVIGATION_SYMBOL (50) compared with CURRENT (0) gives -(1) = -1, so an ascending sort
    // places NAVIGATION_SYMBOL first. Markers with equal priority compare as 0, and no other field
    // breaks the tie.
    override fun compareTo(
        other: MarkerType,
    ): Int = -priority.compareTo(other.priority)

    // The constants below use DISABLED for comments, literals, keywords and preprocessor messages,
    // and WHOLE for declarations, identifiers, identifier declarations and keys. All other
    // constants keep the AUTO default.
    public enum class WordHighlightingKind {
        AUTO,

        DISABLED,

        WHOLE,
    }

    // Non-syntax markers take priorities 0 to 4, 40 and 50, and syntax markers take 10 to 27, with
    // 17 skipped. No two constants share a priority, so compareTo gives a strict order across all
    // of them.
    public companion object {
        private val usedPriorities = HashSet<Int>()

        /**
         * Current and highlight markers set inline-block display with both a text colour and a
         * background colour, each resolved for the theme flag, and they also set a testId.
         */
        public val CURRENT: MarkerType = MarkerType("Current", 0, false, testId = "highlighted-current") { darkThemeEnabled ->
            MarkerStyle(
                display = Display.inlineBlock,
                color = Color(getColor(SyntaxMarkupColor.CURRENT_TEXT, darkThemeEnabled)),
                backgroundColor = backgroundColor(SyntaxMarkupColor.CURRENT_BACKGROUND, darkThemeEnabled)
            )
        }
        public val HIGHLIGHT: MarkerType = MarkerType("Highlight", 1, false, testId = "highlighted") { darkThemeEnabled ->
            MarkerStyle(
                display = Display.inlineBlock,
                color = Color(getColor(SyntaxMarkupColor.HIGHLIGHT_TEXT, darkThemeEnabled)),
                backgroundColor = backgroundColor(SyntaxMarkupColor.HIGHLIGHT_BACKGROUND, darkThemeEnabled)
            )
        }
        /**
         * Diff markers set inline-block display and a background colour from DiffColor. They set
         * no text colour.
         */
        public val DIFF_ADDED: MarkerType = MarkerType("Diff added", 2, false) { darkThemeEnabled ->
            MarkerStyle(
                display = Display.inlineBlock,
                backgroundColor = backgroundColor(DiffColor.ADDED, darkThemeEnabled)
            )
        }
        public val DIFF_DELETED: MarkerType = MarkerType("Diff deleted", 3, false) { darkThemeEnabled ->
            MarkerStyle(
                display = Display.inlineBlock,
                backgroundColor = backgroundColor(DiffColor.DELETED, darkThemeEnabled)
            )
        }
        /**
         * No style lambda is passed, so getStyle falls back to the default and returns null for
         * either theme. This marker sets a title instead.
         */
        public val CODE_FOLD: MarkerType = MarkerType("Folded", 4, false, title = "Click to unfold")

        public val COMMENT: MarkerType = MarkerType("Comment", 10, true, wordHighlighting = WordHighlightingKind.DISABLED) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.COMMENT, darkThemeEnabled)),
                fontStyle = FontStyle.italic
            )
        }
        public val NUM_LITERAL: MarkerType = MarkerType("Numeric literal", 11, true, wordHighlighting = WordHighlightingKind.DISABLED) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.NUM_LITERAL, darkThemeEnabled)),
                fontWeight = FontWeight.bolder
            )
        }
        public val STRING_LITERAL: MarkerType = MarkerType("String literal", 12, true, wordHighlighting = WordHighlightingKind.DISABLED) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.STRING_LITERAL, darkThemeEnabled)),
                fontWeight = FontWeight.bolder
            )
        }
        public val KEYWORD: MarkerType = MarkerType("Keyword", 13, true, wordHighlighting = WordHighlightingKind.DISABLED) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.KEYWORD, darkThemeEnabled)),
                fontWeight = FontWeight.bold
            )
        }
        public val DECLARATION: MarkerType = MarkerType("Declaration", 14, true, wordHighlighting = WordHighlightingKind.WHOLE) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.DECLARATION, darkThemeEnabled)),
                fontWeight = FontWeight.bold
            )
        }
        public val PARAMETER_ASSIGNMENT: MarkerType = MarkerType("Parameter assignment", 15, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.PARAMETER_ASSIGNMENT, darkThemeEnabled)),
            )
        }
        public val IDENTIFIER: MarkerType = MarkerType("Identifier", 16, true, wordHighlighting = WordHighlightingKind.WHOLE) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.IDENTIFIER, darkThemeEnabled))
            )
        }
        public val IDENTIFIER_DECLARATION: MarkerType = MarkerType("Identifier declaration", 18, true, wordHighlighting = WordHighlightingKind.WHOLE) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.IDENTIFIER_DECLARATION, darkThemeEnabled)),
            )
        }
        public val KEY: MarkerType = MarkerType("Key", 19, true, wordHighlighting = WordHighlightingKind.WHOLE) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.KEY, darkThemeEnabled)),
                fontWeight = FontWeight.bolder
            )
        }
        public val TAG: MarkerType = MarkerType("Tag", 20, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.TAG, darkThemeEnabled)),
                fontWeight = FontWeight.bold
            )
        }
        public val ANNOTATION: MarkerType = MarkerType("Annotation", 21, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.ANNOTATION, darkThemeEnabled)),
            )
        }
        public val INLINE_ANNOTATION: MarkerType = MarkerType("Inline annotation", 22, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.INLINE_ANNOTATION, darkThemeEnabled)),
            )
        }
        public val PREPROCESSOR_ANNOTATION: MarkerType = MarkerType("Preprocessor annotation", 23, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.PREPROCESSOR_ANNOTATION, darkThemeEnabled)),
                fontWeight = FontWeight.bold
            )
        }
        public val PREPROCESSOR_MESSAGE: MarkerType = MarkerType("Preprocessor message", 24, true, wordHighlighting = WordHighlightingKind.DISABLED) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.PREPROCESSOR_MESSAGE, darkThemeEnabled)),
            )
        }
        public val IDENTIFIER_TYPE: MarkerType = MarkerType("Identifier type", 25, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.IDENTIFIER_TYPE, darkThemeEnabled)),
            )
        }
        public val INVOCATION: MarkerType = MarkerType("Invocation", 26, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.INVOCATION, darkThemeEnabled)),
            )
        }
        /**
         * Uses the INVOCATION palette colour and differs from INVOCATION only by its italic font
         * style.
         */
        public val DSL: MarkerType = MarkerType("DSL", 27, true) { darkThemeEnabled ->
            MarkerStyle(
                color = Color(getColor(SyntaxMarkupColor.INVOCATION, darkThemeEnabled)),
                fontStyle = FontStyle.italic
            )
        }

        /**
         * Ignores the theme flag and returns a MarkerStyle built from its defaults alone. The
         * result is never null, unlike CODE_FOLD's.
         */
        public val CODE_ISSUE: MarkerType = MarkerType("Code analysis issue", 40, false) { _ ->
            MarkerStyle()
        }

        /**
         * The colour is inherit for both themes, so the flag has no effect on the result.
         */
        public val NAVIGATION_SYMBOL: MarkerType = MarkerType("Navigation symbol", 50, false) { darkThemeEnabled ->
            MarkerStyle(
                color = Color.inherit,
            )
        }

        /**
         * Resolves the palette colour for the given theme and passes the same flag into
         * BackgroundColor. The returned value therefore records which theme it was resolved for.
         * CURRENT and HIGHLIGHT use this overload.
         */
        public fun backgroundColor(color: SyntaxMarkupColor, darkThemeEnabled: Boolean): MarkerStyle.BackgroundColor {
            return MarkerStyle.BackgroundColor(Color(getColor(color, darkThemeEnabled)), darkThemeEnabled)
        }

        /**
         * Works the same as the SyntaxMarkupColor overload but takes diff colours. DIFF_ADDED and
         * DIFF_DELETED use it.
         */
        public fun backgroundColor(color: DiffColor, darkThemeEnabled: Boolean): MarkerStyle.BackgroundColor {
            return MarkerStyle.BackgroundColor(Color(getColor(color, darkThemeEnabled)), darkThemeEnabled)
        }

        /**
         * Builds a percent-encoded SVG markup string with strokeWidth inserted as given, without
         * any range check. The first literal ends with a lone % and the second begins with 3E, so
         * that escape is only complete after concatenation. Keep the split intact when editing
         * either literal. The string carries no scheme prefix of its own.
         */
        public fun getRedUnderlineSvg(strokeWidth: Int): String =
            "%3Csvg viewBox='0 0 12 10' fill='none' xmlns='http://www.w3.org/2000/svg'%" +
                    "3E%3Cpath d='m0 10 6-8 6 8' stroke='%23EF341E' stroke-width='$strokeWidth'/%3E%3C/svg%3E%0A"
    }
}
