// Stand-in for the IDE platform's JSON element types: the tokens and tree nodes of a JSON file.
package com.intellij.json

import com.intellij.psi.tree.IElementType

object JsonElementTypes {
  @JvmField val L_CURLY = IElementType("{", null)
  @JvmField val R_CURLY = IElementType("}", null)
  @JvmField val L_BRACKET = IElementType("[", null)
  @JvmField val R_BRACKET = IElementType("]", null)
  @JvmField val COMMA = IElementType(",", null)
  @JvmField val COLON = IElementType(":", null)
  @JvmField val DOUBLE_QUOTED_STRING = IElementType("DOUBLE_QUOTED_STRING", null)
  @JvmField val NUMBER = IElementType("NUMBER", null)
  @JvmField val TRUE = IElementType("true", null)
  @JvmField val FALSE = IElementType("false", null)
  @JvmField val NULL = IElementType("null", null)
  @JvmField val IDENTIFIER = IElementType("IDENTIFIER", null)
  @JvmField val LINE_COMMENT = IElementType("LINE_COMMENT", null)
  @JvmField val BLOCK_COMMENT = IElementType("BLOCK_COMMENT", null)

  @JvmField val OBJECT = IElementType("OBJECT", null)
  @JvmField val ARRAY = IElementType("ARRAY", null)
  @JvmField val PROPERTY = IElementType("PROPERTY", null)
  @JvmField val STRING_LITERAL = IElementType("STRING_LITERAL", null)
  @JvmField val NUMBER_LITERAL = IElementType("NUMBER_LITERAL", null)
  @JvmField val BOOLEAN_LITERAL = IElementType("BOOLEAN_LITERAL", null)
  @JvmField val NULL_LITERAL = IElementType("NULL_LITERAL", null)
  @JvmField val REFERENCE_EXPRESSION = IElementType("REFERENCE_EXPRESSION", null)
}
