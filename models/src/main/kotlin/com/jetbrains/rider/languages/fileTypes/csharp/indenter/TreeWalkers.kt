package com.jetbrains.rider.languages.fileTypes.csharp.indenter

// Walks of the tree in text order, as the indenter and the C# rules take them.

fun TreeWalker<*>.children(): Sequence<TreeWalker<*>> = generateSequence(firstChild()) { it.nextSibling() }

fun TreeWalker<*>.findFirstChild(type: Any?): TreeWalker<*>? = children().firstOrNull { it.type == type }

fun TreeWalker<*>.findFirstChild(predicate: (TreeWalker<*>) -> Boolean): TreeWalker<*>? = children().firstOrNull(predicate)

/** The node after this one's subtree: its next sibling, or its parent's. */
fun TreeWalker<*>.skip(): TreeWalker<*>? {
    // Climbs until an ancestor has a next sibling. The result is null when this subtree ends the
    // tree.
    var current: TreeWalker<*>? = this
    while (current != null) {
        current.nextSibling()?.let { return it }
        current = current.parent()
    }
    return null
}

/** The next node in text order: this one's first child, else the node after its subtree. */
fun TreeWalker<*>.next(): TreeWalker<*>? = firstChild() ?: skip()

fun TreeWalker<*>.firstLeaf(): TreeWalker<*>? {
    var current: TreeWalker<*> = this
    // Never returns null despite its type; a node without children is its own first leaf.
    while (true) current = current.firstChild() ?: return current
}

fun TreeWalker<*>.lastLeaf(): TreeWalker<*>? {
    var current: TreeWalker<*> = this
    while (true) current = current.lastChild() ?: return current
}

/** The leaf just before this node. */
fun TreeWalker<*>.leafLeft(): TreeWalker<*>? {
    var current: TreeWalker<*> = this
    while (true) {
        val prev = current.prevSibling()
        // The previous sibling's last leaf is the nearest leaf to the left, however deep it sits.
        if (prev != null) return prev.lastLeaf()
        current = current.parent() ?: return null
    }
}

/** The leaf just after this node. */
fun TreeWalker<*>.leafRight(): TreeWalker<*>? = skip()?.firstLeaf()

/** The leaf of this subtree that holds [offset]. */
fun TreeWalker<*>.leafByOffset(offset: Long): TreeWalker<*>? {
    // The end is exclusive, so an offset equal to endOffset is outside the node.
    if (offset < startOffset || offset >= endOffset) return null
    var current: TreeWalker<*> = this
    while (true) {
        // Descends into the child holding the offset. If no child holds it (a gap between
        // children), the result is null unless current is a leaf.
        current = current.children().firstOrNull { offset >= it.startOffset && offset < it.endOffset } ?: return current.takeIf { it.firstChild() == null }
    }
}

/** Whether only blanks stand between the start of this node's line and the node. */
fun TreeWalker<*>.isFirstNonWsNodeOnLine(): Boolean {
    var current: TreeWalker<*> = leafLeft() ?: return true
    while (true) {
        val text = current.text
        // Checked before blankness, so a leaf holding a line break, even one with other text,
        // counts as the line's start.
        if (text.contains('\n')) return true
        if (text.isNotBlank()) return false
        current = current.leafLeft() ?: return true
    }
}

/**
 * The JVM names keep these wrappers apart from the same-named extensions, which compile to the
 * same static signatures.
 */
@JvmName("leafLeftOf")
fun leafLeft(node: TreeWalker<*>): TreeWalker<*>? = node.leafLeft()

@JvmName("leafRightOf")
fun leafRight(node: TreeWalker<*>): TreeWalker<*>? = node.leafRight()

/**
 * Takes a nullable node and gives null for null.
 */
@JvmName("lastLeafOf")
fun lastLeaf(node: TreeWalker<*>?): TreeWalker<*>? = node?.lastLeaf()

@JvmName("leafByOffsetOf")
fun leafByOffset(node: TreeWalker<*>, offset: Long): TreeWalker<*>? = node.leafByOffset(offset)

@JvmName("nextOf")
internal fun next(node: TreeWalker<*>, predicate: (Any?) -> Boolean): TreeWalker<*>? = node.next(predicate)

@JvmName("prevSiblingOf")
internal fun prevSibling(node: TreeWalker<*>, predicate: (Any?) -> Boolean): TreeWalker<*>? = node.prevSibling(predicate)

@JvmName("isTokenNode")
fun isToken(node: TreeWalker<*>): Boolean = node.isToken()

/** The first token after [node] in text order (the first one inside it, when it has children). */
fun nextToken(node: TreeWalker<*>): TreeWalker<*>? {
    // Starts from next(), so a node with children may yield its own first token, and a token never
    // yields itself.
    var current = node.next()
    while (current != null && !current.isToken()) current = current.next()
    return current
}

/** The token before this node. */
fun prevToken(node: TreeWalker<*>): TreeWalker<*>? {
    var current = node.leafLeft()
    while (current != null && !current.isToken()) current = current.leafLeft()
    return current
}

/** The top of the tree. */
fun TreeWalker<*>.root(): TreeWalker<*> {
    var current: TreeWalker<*> = this
    // Follows parents until there is none; a node without a parent is its own root.
    while (true) current = current.parent() ?: return current
}

@JvmName("rootOf")
fun root(node: TreeWalker<*>): TreeWalker<*> = node.root()
