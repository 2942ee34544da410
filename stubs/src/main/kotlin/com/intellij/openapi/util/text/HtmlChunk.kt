// Stand-in for the IDE platform's HtmlChunk: a piece of HTML, text escaped.
package com.intellij.openapi.util.text

open class HtmlChunk private constructor(private val html: String) {
  class Element internal constructor(private val tag: String, private val attributes: String, private val children: List<HtmlChunk>) :
    HtmlChunk("") {
    fun addText(text: String): Element = Element(tag, attributes, children + text(text))

    fun child(chunk: HtmlChunk): Element = Element(tag, attributes, children + chunk)

    override fun toString(): String = "<$tag$attributes>${children.joinToString("")}</$tag>"
  }

  override fun toString(): String = html

  companion object {
    @JvmStatic
    fun text(text: String): HtmlChunk = HtmlChunk(StringUtil.escapeXmlEntities(text))

    @JvmStatic
    fun raw(html: String): HtmlChunk = HtmlChunk(html)

    @JvmStatic
    fun div(style: String): Element = Element("div", " style=\"$style\"", emptyList())

    @JvmStatic
    fun tag(tag: String): Element = Element(tag, "", emptyList())
  }
}
