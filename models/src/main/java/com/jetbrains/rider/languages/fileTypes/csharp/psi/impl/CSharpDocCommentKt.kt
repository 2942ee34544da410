/*
 * Extracts readable text from C# doc comments and collects the doc-comment owners in a C# file's
 * syntax tree.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.openapi.progress.ProgressManager
import com.intellij.psi.impl.source.PsiFileImpl
import com.intellij.psi.impl.source.tree.LeafElement
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDocOwner
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpFile

/**
 * Returns Char.MIN_VALUE past the end, so lookahead needs no bounds check.
 */
fun CharSequence.getSafe(at : Int) = if (at < length) this[at] else Char.MIN_VALUE

/**
 * Drops leading whitespace and the /// marker at each line start and keeps the rest, line breaks
 * included. "/// a\n  /// b" gives " a\n b".
 */
internal fun makeMeaningfulTextEoL(text: CharSequence): String {
  var i = 0
  var isLineBeginning = true
  val bld = StringBuilder()
  while (i != text.length) {
    val c = text[i]
    if (isLineBeginning) {
      ////// begins with ///
      when {
        c.isWhitespace() -> { i++ }
        // Any other non-whitespace at a line start throws IllegalArgumentException.
        c == '/' && text.getSafe(i + 1) == '/' && text.getSafe(i + 2) == '/' -> { i += 3; isLineBeginning = false }
        else -> { throw IllegalArgumentException("The text passed into the doc comment is illegal for the inline doc parse") }
      }
    }
    else {
      when(c) {
        '\r', '\n' -> isLineBeginning = true
      }
      bld.append(c)
      i++
    }
  }
  return bld.toString()
}

internal fun makeMeaningfulTextCStyle(text: CharSequence): String {
  var i = 0
  var isLineBeginning = true
  var hasLeadingAsterisk = true
  val bld = StringBuilder()
  while (i != text.length) {
    val c = text[i]
    if (isLineBeginning) {
      ////// begins with /**
      when {
        c == '\r' || c  == '\n' || c == ' ' -> i++
        c == '*' && text.getSafe(i + 1) == '/' -> break
        c == '*' -> {
          i++
          if (text.getSafe(i + 1) == ' ') i++
          isLineBeginning = false
        }
        c == '/' && text.getSafe(i + 1) == '*' && text.getSafe(i + 2) == '*' -> { i += 3; isLineBeginning = false }
        else -> {
          bld.append(c)
          i++
        }
      }
    }
    else {
      when {
        c == '*' && text.getSafe(i + 1) == '/' -> break
        c == '\r' || c == '\n' -> { isLineBeginning = true; bld.append(c); i++ }
        else -> { bld.append(c); i++ }
      }
    }
  }
  return bld.toString()
}


/**
 * Returns an empty list when the file is not a PsiFileImpl. Otherwise owners come in depth-first
 * order, each before its nested owners.
 */
fun CSharpFile.findDocOwners(): List<CSharpDocOwner> {
  val impl = this as? PsiFileImpl
  val fileNode = impl?.calcTreeElement() ?: kotlin.run { return listOf() }
  return fileNode.getChildren(null).flatMap {
    collectDocOwners(it)
  }
}

private fun collectDocOwners(node: ASTNode): List<CSharpDocOwner> {
  ProgressManager.checkCanceled()
  // Descends into an owner's children so that nested owners are also collected.
  return if (node.psi is CSharpDocOwner) {
    listOf(node as CSharpDocOwner) + node.getChildren(null).flatMap {
      collectDocOwners(it)
    }
  } else if (node is LeafElement) {
    listOf()
  } else {
    node.getChildren(null).flatMap {
      collectDocOwners(it)
    }
  }
}
