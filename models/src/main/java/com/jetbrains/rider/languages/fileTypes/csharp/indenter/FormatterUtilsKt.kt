/*
 * Extension helpers that walk a TreeWalker's siblings or following nodes looking for a given type
 * or predicate, plus token and indent-size checks. Each search returns null as soon as the walk
 * runs out of nodes.
 */
@file:JvmName("FormatterUtilsKt")

package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Begins at the previous sibling, so the receiver is not tested, and the predicate sees only each
 * node's type.
 */
internal fun TreeWalker<*>.prevSibling(predicate: (Any?) -> Boolean): TreeWalker<*>? {
  var sib = this.prevSibling() ?: return null
  while (!predicate(sib.type)) {
    sib = sib.prevSibling() ?: return null
  }
  return sib
}

internal fun TreeWalker<*>.next(predicate: (Any?) -> Boolean): TreeWalker<*>? {
  var sib = this.next() ?: return null
  while (!predicate(sib.type)) {
    sib = sib.next() ?: return null
  }
  return sib
}

/**
 * Scans backward from the parent's last child for the given type; reaching the receiver during the
 * scan gives null, so only siblings after it match, unless the receiver is itself the last child
 * and already matches. No parent also gives null.
 */
internal fun TreeWalker<*>?.lastRightSibling(siblingType: Any): TreeWalker<*>? {
  if (this == null) return null
  this.parent()?.lastChild()?.let { lastCandidate ->
    var sib: TreeWalker<*>? = lastCandidate
    while (sib != null && sib.type != siblingType) {
      if (sib == this) return null
      sib = sib.prevSibling() ?: return null
      if (sib == this) return null
    }
    return sib
  }

  return null
}

/**
 * Tests the receiver first, so a receiver of the given type is returned as is.
 */
internal fun TreeWalker<*>?.firstRightSibling(siblingType: Any): TreeWalker<*>? {
  var cur: TreeWalker<*>? = this
  while (cur != null && cur.type != siblingType) {
    cur = cur.nextSibling() ?: return null
  }
  return cur
}

internal fun TreeWalker<*>?.firstRightSibling(predicate: (TreeWalker<*>) -> Boolean): TreeWalker<*>? {
  var cur: TreeWalker<*>? = this
  while (cur != null && !predicate(cur)) {
    cur = cur.nextSibling() ?: return null
  }
  return cur
}

internal fun TreeWalker<*>?.lastRightSibling(predicate: (TreeWalker<*>) -> Boolean): TreeWalker<*>? {
  if (this == null) return null
  this.parent()?.lastChild()?.let { lastCandidate ->
    var sib: TreeWalker<*>? = lastCandidate
    while (sib != null && !predicate(sib)) {
      if (sib == this) return null
      sib = sib.prevSibling() ?: return null
      if (sib == this) return null
    }
    return sib
  }

  return null
}

/**
 * A token spans at least one character and has no children; zero-length leaves do not count.
 */
internal fun TreeWalker<*>.isToken() = startOffset != endOffset && firstChild() == null

/**
 * Measures the indent of the whole line containing the node's start, not the node's column.
 */
internal fun TreeWalker<*>.getAbsoluteIndentSize(text: TextContent, config: IndentingEditorSettings) =
  config.getAbsoluteIndentSize(text.lineAtCharOffset(this.startOffset))
