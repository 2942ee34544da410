package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A region that a rule opened and that has not ended yet: where it started, its indent (as opened,
 * and as adjusted to the lines above the indented range) and the node it ends at.
 */
class ActiveIndentRegion(
    val rule: IndentingRule,
    val startLineNumber: Long,
    regionIndent: Long,
    indentBefore: Long,
    val id: Int,
    val enterNode: TreeWalker<*>,
    val endNode: TreeWalker<*>?,
    val isGreedy: Boolean
) {
    /**
     * The first value is the step the region adds, the second the full indent: regionIndent 8 over
     * indentBefore 4 gives (4, 8).
     */
    val originIndent: RegionIndents = RegionIndents(regionIndent - indentBefore, regionIndent)

    var adjustedIndent: RegionIndents = originIndent

    /** The region adds [delta] to the indent before it. */
    fun adjustDelta(delta: Long) {
        // Replaces the step the region adds; the indent as opened stays in originIndent.
        adjustedIndent = RegionIndents(delta, adjustedIndent.indentBefore + delta)
    }

    /**
     * Whether a region that [rule] opens at [node] on [line] takes this one's place: both rules
     * collapse, both regions start on the same line and the new one ends on a later line, so they
     * add one level together. One that ends on its line (a declaration in a `for` header) leaves
     * this one open.
     */
    fun isCollapsesWith(node: TreeWalker<*>, line: Long, rule: IndentingRule, text: TextContent): Boolean =
        this.rule.collapsable && rule.collapsable && startLineNumber == line &&
            rule.endLocator(node).let { it == null || text.lineNumber(it.startOffset) > line }

    /**
     * Shows the adjusted indent, so logs give the indent after any adjustment.
     */
    override fun toString(): String = "${rule.name}#$id(line $startLineNumber, ${adjustedIndent.indent})"
}
