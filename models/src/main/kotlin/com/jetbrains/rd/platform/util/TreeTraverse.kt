package com.jetbrains.rd.platform.util

/**
 * Walks of trees given by a node's children.
 */
object TreeTraverse {
  /**
   * The node and all nodes below it, depth first, each node before its children.
   */
  fun <T> thisAndDescendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    val stack = ArrayDeque<T>()
    stack.addLast(root)
    while (stack.isNotEmpty()) {
      val node = stack.removeLast()
      yield(node)
      // Children are pushed in reverse so the first child is popped, and so yielded, first.
      children(node).toList().asReversed().forEach { stack.addLast(it) }
    }
  }
}
