// Stand-in for the IDE platform's PsiBuilderImpl: lexes the whole text, hands the parser the tokens with
// whitespace and comments skipped, records its markers and builds the tree from them (tokens as leaves,
// whitespace and comments at a node's edges bound by the node's edge binders).
package com.intellij.lang.impl

import com.intellij.lang.ASTNode
import com.intellij.lang.PsiBuilder
import com.intellij.lang.WhitespacesAndCommentsBinder
import com.intellij.lexer.Lexer
import com.intellij.psi.impl.source.tree.CompositeElement
import com.intellij.psi.impl.source.tree.LeafElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet

class PsiBuilderImpl(
  lexer: Lexer,
  private val whitespaces: TokenSet,
  private val comments: TokenSet,
  private val text: CharSequence,
) : PsiBuilder {
  private val types = ArrayList<IElementType>()
  private val starts = ArrayList<Int>()
  private var current = 0
  private val productions = ArrayList<Production>()
  private var tree: ASTNode? = null

  init {
    lexer.start(text, 0, text.length, 0)
    while (true) {
      val type = lexer.tokenType ?: break
      types.add(type)
      starts.add(lexer.tokenStart)
      lexer.advance()
    }
    starts.add(text.length)
  }

  private val count get() = types.size

  private fun skipWhitespace() {
    while (current < count && isWhitespaceOrComment(types[current])) current++
  }

  override fun getOriginalText(): CharSequence = text

  override fun isWhitespaceOrComment(elementType: IElementType): Boolean = whitespaces.contains(elementType) || comments.contains(elementType)

  override fun advanceLexer() {
    if (eof()) return
    current++
  }

  override fun getTokenType(): IElementType? {
    skipWhitespace()
    return if (current < count) types[current] else null
  }

  override fun getTokenText(): String? {
    skipWhitespace()
    return if (current < count) text.subSequence(starts[current], starts[current + 1]).toString() else null
  }

  override fun getCurrentOffset(): Int {
    skipWhitespace()
    return starts[current.coerceAtMost(count)]
  }

  override fun rawLookup(steps: Int): IElementType? = types.getOrNull(current + steps)

  override fun rawTokenTypeStart(steps: Int): Int = starts[(current + steps).coerceIn(0, count)]

  override fun rawTokenIndex(): Int = current

  override fun remapCurrentToken(type: IElementType) {
    skipWhitespace()
    if (current < count) types[current] = type
  }

  override fun eof(): Boolean {
    skipWhitespace()
    return current >= count
  }

  override fun mark(): PsiBuilder.Marker {
    if (productions.isNotEmpty()) skipWhitespace()
    return StartMarker(current).also { productions.add(it) }
  }

  override fun error(messageText: String) {
    mark().error(messageText)
  }

  override fun getTreeBuilt(): ASTNode = tree ?: buildTree().also { tree = it }

  private abstract class Production(var lexeme: Int) {
    var binder: WhitespacesAndCommentsBinder? = null
  }

  private inner class StartMarker(lexeme: Int) : Production(lexeme), PsiBuilder.Marker {
    var type: IElementType? = null
    var done: DoneMarker? = null
    var rightBinder: WhitespacesAndCommentsBinder? = null

    override fun precede(): PsiBuilder.Marker {
      val marker = StartMarker(lexeme)
      productions.add(productions.indexOf(this), marker)
      return marker
    }

    override fun drop() {
      productions.remove(this)
    }

    override fun rollbackTo() {
      current = lexeme
      val index = productions.indexOf(this)
      while (productions.size > index) productions.removeAt(productions.size - 1)
    }

    override fun done(type: IElementType) {
      this.type = type
      done = DoneMarker(this, current).also {
        it.binder = rightBinder
        productions.add(it)
      }
    }

    /**
     * Gives a composite node with one leaf per token, unlike the platform, which folds the tokens
     * into a single leaf of [type].
     */
    override fun collapse(type: IElementType) = done(type)

    /**
     * The message is dropped and the node is a plain ERROR element; the platform keeps the message
     * as the error's description.
     */
    override fun error(message: String) = done(ERROR)

    override fun setCustomEdgeTokenBinders(left: WhitespacesAndCommentsBinder?, right: WhitespacesAndCommentsBinder?) {
      binder = left
      rightBinder = right
      done?.binder = right
    }
  }

  private class DoneMarker(val start: StartMarker, lexeme: Int) : Production(lexeme)

  /** Moves each marker's edge over the whitespace and comments around it, as its binder says. */
  private fun balanceWhitespace() {
    for (i in 1 until productions.size - 1) {
      val item = productions[i]
      val previous = productions[i - 1].lexeme
      var wsStart = item.lexeme
      while (wsStart > previous && isWhitespaceOrComment(types[wsStart - 1])) wsStart--
      var wsEnd = item.lexeme
      while (wsEnd < count && isWhitespaceOrComment(types[wsEnd])) wsEnd++
      if (wsStart == wsEnd) continue
      val tokens = types.subList(wsStart, wsEnd).toList()
      val binder = item.binder ?: if (item is StartMarker) DEFAULT_LEFT else DEFAULT_RIGHT
      val getter = WhitespacesAndCommentsBinder.TokenTextGetter { text.subSequence(starts[wsStart + it], starts[wsStart + it + 1]) }
      item.lexeme = wsStart + binder.getEdgePosition(tokens, wsStart == 0 || wsEnd == count, getter)
    }
  }

  private fun buildTree(): ASTNode {
    check(productions.isNotEmpty()) { "Parser made no node" }
    balanceWhitespace()
    val root = CompositeElement((productions[0] as StartMarker).type ?: kotlin.error("Root marker not done"))
    val stack = ArrayList<CompositeElement>()
    var lexeme = 0
    fun addLeaves(until: Int, parent: CompositeElement) {
      while (lexeme < until) {
        parent.rawAddChildren(LeafElement(types[lexeme], text.subSequence(starts[lexeme], starts[lexeme + 1])).apply { setStartOffset(starts[lexeme]) })
        lexeme++
      }
    }
    for ((index, item) in productions.withIndex()) {
      if (index == productions.size - 1) {
        addLeaves(count, stack.last())
        stack.removeAt(stack.size - 1)
        continue
      }
      when (item) {
        is StartMarker -> {
          val node = if (index == 0) root.apply { setStartOffset(0) } else {
            addLeaves(item.lexeme, stack.last())
            CompositeElement(item.type ?: kotlin.error("Marker not done")).also {
              it.setStartOffset(starts[item.lexeme])
              stack.last().rawAddChildren(it)
            }
          }
          stack.add(node)
        }
        is DoneMarker -> {
          addLeaves(item.lexeme, stack.last())
          stack.removeAt(stack.size - 1)
        }
      }
    }
    return root
  }

  companion object {
    val ERROR: IElementType = com.intellij.psi.TokenType.ERROR_ELEMENT

    private val DEFAULT_LEFT = WhitespacesAndCommentsBinder { tokens, _, _ -> tokens.size }
    private val DEFAULT_RIGHT = WhitespacesAndCommentsBinder { _, _, _ -> 0 }
  }
}
