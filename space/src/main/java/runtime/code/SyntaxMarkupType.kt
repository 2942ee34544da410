/*
 * Lists the markup kinds a span of code can carry, such as keywords, literals, identifiers,
 * annotations, highlights and code folds.
 */
package runtime.code

enum class SyntaxMarkupType {
    KEYWORD,
    COMMENT,
    NUM_LITERAL,
    STRING_LITERAL,
    DECLARATION,
    PARAMETER_ASSIGNMENT,
    IDENTIFIER_TYPE,
    IDENTIFIER_DECLARATION,
    IDENTIFIER,
    INVOCATION,
    DSL,
    KEY,
    TAG,
    ANNOTATION,
    INLINE_ANNOTATION,
    PREPROCESSOR_ANNOTATION,
    PREPROCESSOR_MESSAGE,
    HIGHLIGHT,
    CODE_FOLD,
    SKIP
}
