// Stand-in for the IDE platform's JSON PSI implementation: the tree of a parsed JSON file. Each element is its own
// tree node; leaves are tokens, white space and comments.
package com.intellij.json.psi.impl

import com.intellij.json.JsonElementTypes
import com.intellij.json.psi.*
import com.intellij.lang.ASTNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet

abstract class JsonTreeElement(private val type: IElementType) : JsonElement, ASTNode {
  internal var myParent: JsonTreeElement? = null
  internal val myChildren = mutableListOf<JsonTreeElement>()
  internal var myStart = 0
  internal var myEnd = 0

  internal fun add(child: JsonTreeElement) {
    child.myParent = this
    myChildren.add(child)
  }

  open val isLeaf: Boolean get() = false

  override fun getProject(): Project = containingFile.project
  override fun getContainingFile(): PsiFile = generateSequence(this) { it.myParent }.last() as PsiFile
  override fun getParent(): PsiElement? = myParent
  override fun getChildren(): Array<PsiElement> = myChildren.filter { !it.isLeaf }.toTypedArray()
  override fun getFirstChild(): PsiElement? = myChildren.firstOrNull()
  override fun getLastChild(): PsiElement? = myChildren.lastOrNull()
  override fun getNextSibling(): PsiElement? = sibling(1)
  override fun getPrevSibling(): PsiElement? = sibling(-1)
  override fun getTextRange(): TextRange = TextRange(myStart, myEnd)
  override fun getText(): String = fileText().substring(myStart, myEnd)
  override fun getNode(): ASTNode = this

  private fun sibling(step: Int): JsonTreeElement? =
    myParent?.myChildren?.let { siblings -> siblings.getOrNull(siblings.indexOf(this) + step) }

  private fun fileText(): String = (generateSequence(this) { it.myParent }.last() as JsonFileImpl).fileText

  override fun getElementType(): IElementType = type
  override fun getChars(): CharSequence = text
  override fun getStartOffset(): Int = myStart
  override fun getTextLength(): Int = myEnd - myStart
  override fun getTreeParent(): ASTNode? = myParent
  override fun getFirstChildNode(): ASTNode? = myChildren.firstOrNull()
  override fun getLastChildNode(): ASTNode? = myChildren.lastOrNull()
  override fun getTreeNext(): ASTNode? = sibling(1)
  override fun getTreePrev(): ASTNode? = sibling(-1)
  override fun getChildren(filter: TokenSet?): Array<ASTNode> =
    myChildren.filter { filter == null || filter.contains(it.elementType) }.toTypedArray()
  override fun findChildByType(type: IElementType): ASTNode? = myChildren.firstOrNull { it.elementType == type }

  override fun toString(): String = "$type(${myStart},${myEnd})"
}

open class JsonLeaf(type: IElementType) : JsonTreeElement(type) {
  override val isLeaf: Boolean get() = true
}

class JsonWhiteSpace : JsonLeaf(TokenType.WHITE_SPACE), PsiWhiteSpace

class JsonObjectImpl : JsonTreeElement(JsonElementTypes.OBJECT), JsonObject {
  override val propertyList: List<JsonProperty> get() = myChildren.filterIsInstance<JsonProperty>()
}

class JsonArrayImpl : JsonTreeElement(JsonElementTypes.ARRAY), JsonArray {
  override val valueList: List<JsonValue> get() = myChildren.filterIsInstance<JsonValue>()
}

class JsonPropertyImpl : JsonTreeElement(JsonElementTypes.PROPERTY), JsonProperty {
  override val nameElement: JsonValue get() = myChildren.first { it is JsonValue } as JsonValue
  override val name: String get() = (nameElement as? JsonStringLiteral)?.value ?: nameElement.text
  override val value: JsonValue? get() = myChildren.filterIsInstance<JsonValue>().getOrNull(1)
}

class JsonStringLiteralImpl : JsonTreeElement(JsonElementTypes.STRING_LITERAL), JsonStringLiteral {
  override val value: String get() = JsonParser.unquote(text)
  override val isPropertyName: Boolean get() = JsonPsiUtil.isPropertyKey(this)
  override fun accept(visitor: PsiElementVisitor) =
    if (visitor is JsonElementVisitor) visitor.visitStringLiteral(this) else visitor.visitElement(this)
}

class JsonNumberLiteralImpl : JsonTreeElement(JsonElementTypes.NUMBER_LITERAL), JsonNumberLiteral {
  override val value: Double get() = text.toDouble()
  override fun accept(visitor: PsiElementVisitor) =
    if (visitor is JsonElementVisitor) visitor.visitNumberLiteral(this) else visitor.visitElement(this)
}

class JsonBooleanLiteralImpl : JsonTreeElement(JsonElementTypes.BOOLEAN_LITERAL), JsonBooleanLiteral {
  override val value: Boolean get() = text == "true"
  override fun accept(visitor: PsiElementVisitor) =
    if (visitor is JsonElementVisitor) visitor.visitBooleanLiteral(this) else visitor.visitElement(this)
}

class JsonNullLiteralImpl : JsonTreeElement(JsonElementTypes.NULL_LITERAL), JsonNullLiteral

class JsonReferenceExpressionImpl : JsonTreeElement(JsonElementTypes.REFERENCE_EXPRESSION), JsonReferenceExpression
