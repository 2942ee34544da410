/*
 * A doc comment whose meaningful text is computed once, on first use, from its /// lines.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpLazyElementType

class CSharpDocCommentEndOfLineImpl(type: CSharpLazyElementType, astNodeType: CSharpLazyElementType, text: CharSequence)
  : CSharpDocCommentImpl(type, astNodeType, text) {
  override val meaningfulText: String by lazy { makeMeaningfulTextEoL(text) }
}
