package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpLazyElementType

class CSharpDocCommentCStyleImpl(type: CSharpLazyElementType, astNodeType : CSharpLazyElementType, text: CharSequence)
  : CSharpDocCommentImpl(type, astNodeType, text) {
  override val meaningfulText: String by lazy { makeMeaningfulTextCStyle(text) }
}
