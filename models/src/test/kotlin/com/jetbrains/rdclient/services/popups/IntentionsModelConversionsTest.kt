package com.jetbrains.rdclient.services.popups

import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewDiffResult
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.ide.model.popups.RdCustomDiffPreviewInfo
import com.jetbrains.ide.model.popups.RdDiffInfo
import com.jetbrains.ide.model.popups.RdFragment
import com.jetbrains.ide.model.popups.RdHighlightingType
import com.jetbrains.ide.model.popups.RdHtmlPreviewInfo
import com.jetbrains.ide.model.popups.RdIntentionPreviewDiffResult
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdMultiFileDiffPreviewInfo
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class IntentionsModelConversionsTest {
  /**
   * Only compared by identity below, to show the file type is passed through to each diff.
   */
  private val csharp = FileType { "C#" }

  @Test
  fun `the backend's intention previews become the platform's previews of the same diffs`() {
    // The 3 comes back as startLine and the fragment keeps its 4..5 span.
    val diff = RdIntentionPreviewDiffResult(listOf(RdDiffInfo("var x = 1;", 3, 1, listOf(RdFragment(RdHighlightingType.UPDATED, 4, 5)))), "int x = 1;")
    val info = diff.toInfo(csharp) as IntentionPreviewDiffResult
    assertEquals("int x = 1;", info.newText)
    val fragment = info.diffs.single().also { assertEquals(3, it.startLine); assertEquals(csharp, it.fileType) }.fragments.single()
    assertEquals(listOf(IntentionPreviewDiffResult.HighlightingType.UPDATED, 4, 5), listOf(fragment.type, fragment.start, fragment.end))

    val files = RdMultiFileDiffPreviewInfo(listOf(RdCustomDiffPreviewInfo("A.cs", "class A {}", "sealed class A {}", true))).toInfo(csharp)
    val file = (files as IntentionPreviewInfo.MultiFileDiff).diffs.single()
    assertEquals(listOf("A.cs", "class A {}", "sealed class A {}", true), listOf(file.fileName, file.originalText, file.modifiedText, file.showLineNumbers))
    // HTML content is kept as the same markup text.
    assertEquals("<b>Rename</b>", (RdHtmlPreviewInfo("<b>Rename</b>").toInfo(csharp) as IntentionPreviewInfo.Html).content.toString())
    // A null backend preview converts to null, not to an empty preview.
    assertNull((null as RdIntentionPreviewInfo?).toInfo(csharp))
  }
}
