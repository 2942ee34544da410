// Stand-in for the IDE platform's HtmlBuilder: HTML chunks in a row.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val chunks = mutableListOf<HtmlChunk>()

  fun append(chunk: HtmlChunk): HtmlBuilder = also { chunks += chunk }

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun wrapWithHtmlBody(): HtmlChunk.Element = HtmlChunk.tag("html").child(HtmlChunk.tag("body").let { body -> chunks.fold(body) { e, c -> e.child(c) } })

  override fun toString(): String = chunks.joinToString("")
}
