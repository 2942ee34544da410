/*
 * Hex colours for syntax-highlighting tokens and search highlights, most with a separate dark-mode
 * value.
 */
package platform.common.themes

enum class SyntaxMarkupColor(val color: String, val darkColor: String = color) {
    /**
     * The four highlight entries pass only one colour, so darkColor defaults to it and they look
     * the same in both modes.
     */
    HIGHLIGHT_BACKGROUND("#ff9eff"),
    HIGHLIGHT_TEXT("#0c0c0d"),
    CURRENT_BACKGROUND("#ff5de5"),
    CURRENT_TEXT("#0c0c0d"),

    /**
     * COMMENT likewise uses one colour in both light and dark mode.
     */
    COMMENT(color = "#808080"),
    NUM_LITERAL("#0000ff", "#6897bb"),
    STRING_LITERAL("#008000", "#6a8759"),
    KEYWORD("#000080", "#cc7832"),
    DECLARATION("#000000", "#ffc66d"),
    PARAMETER_ASSIGNMENT("#5d84e2", "#92b5ec"),
    IDENTIFIER("#953800", "#ffa657"),
    INVOCATION("#2b6078", "#d2a8ff"),
    IDENTIFIER_TYPE("#1f30ad", "#e87094"),
    IDENTIFIER_DECLARATION("#660e7a", "#9876aa"),
    /**
     * KEY and TAG reuse IDENTIFIER_DECLARATION's colour pair.
     */
    KEY("#660e7a", "#9876aa"),
    TAG("#660e7a", "#9876aa"),

    ANNOTATION("#808000", "#bbb529"),
    INLINE_ANNOTATION("#0ff0fc", "#bbb529"),
    PREPROCESSOR_ANNOTATION("#545454", "#a1a1a1"),
    PREPROCESSOR_MESSAGE("#848484", "#d1d1d1"),
}
