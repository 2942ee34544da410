package runtime.code

import runtime.text.TextRange

/**
 * A markup of a range of code text: the same markup moved to another range is [withRange].
 */
interface SyntaxMarkupBase<T : SyntaxMarkupBase<T>> {
    val range: TextRange

    /**
     * Returns T, so a moved markup keeps its own concrete type.
     */
    fun withRange(range: TextRange): T
}
