// Stand-in for the IDE platform's AbstractColorsScheme: the attributes and colors a scheme defines itself (an inherited
// key holds a marker and resolves through its fallback key), written to and read from the scheme's XML form.
package com.intellij.openapi.editor.colors.impl

import com.intellij.openapi.editor.colors.ColorKey
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import org.jdom.Element
import java.awt.Color

abstract class AbstractColorsScheme(protected val parentScheme: EditorColorsScheme?) {
  var name: String = ""

  private val attributes = LinkedHashMap<String, TextAttributes>()
  private val colors = LinkedHashMap<String, Color>()

  /** Attributes and colors by external name, inherited ones as their markers. */
  val directlyDefinedAttributes: Map<String, Any>
    get() = LinkedHashMap<String, Any>(attributes).apply { putAll(colors) }

  fun setAttributes(key: TextAttributesKey, value: TextAttributes?) = put(attributes, key.externalName, value)

  fun getAttributes(key: TextAttributesKey?): TextAttributes? =
    resolve(key, attributes, INHERITED_ATTRS_MARKER, { it.externalName }, { it.fallbackAttributeKey }) ?: parentScheme?.getAttributes(key)

  fun setColor(key: ColorKey, color: Color?) = put(colors, key.externalName, color)

  /**
   * Colors never come from the parent scheme in this stub; the platform's scheme falls back to its
   * parent for a color it lacks.
   */
  fun getColor(key: ColorKey?): Color? = resolve(key, colors, INHERITED_COLOR_MARKER, { it.externalName }, { it.fallbackColorKey })

  private fun <V : Any> put(values: MutableMap<String, V>, name: String, value: V?) {
    if (value == null) values.remove(name) else values[name] = value
  }

  /** The value of the first key in the fallback chain that has its own. */
  private fun <K : Any, V : Any> resolve(key: K?, values: Map<String, V>, marker: V, name: (K) -> String, fallback: (K) -> K?): V? {
    var current = key
    while (current != null) {
      val value = values[name(current)]
      if (value != null && value !== marker) return value
      current = fallback(current)
    }
    return null
  }

  /** The scheme as XML: `attributes` and `colors` children of options by key name; inherited keys are not written. */
  fun writeScheme(): Element {
    val attrs = Element("attributes")
    for ((key, value) in attributes) {
      if (value === INHERITED_ATTRS_MARKER) continue
      val valueElement = Element("value")
      fun option(name: String, text: String?) {
        if (text != null) valueElement.addContent(Element("option").setAttribute("name", name).setAttribute("value", text))
      }
      option("FOREGROUND", value.foregroundColor?.let(::colorText))
      option("BACKGROUND", value.backgroundColor?.let(::colorText))
      option("EFFECT_COLOR", value.effectColor?.let(::colorText))
      option("ERROR_STRIPE_COLOR", value.errorStripeColor?.let(::colorText))
      option("EFFECT_TYPE", value.effectType?.name)
      option("FONT_TYPE", value.fontType.toString())
      attrs.addContent(Element("option").setAttribute("name", key).addContent(valueElement))
    }
    val colorsElement = Element("colors")
    for ((key, value) in colors) {
      if (value === INHERITED_COLOR_MARKER) continue
      colorsElement.addContent(Element("option").setAttribute("name", key).setAttribute("value", colorText(value)))
    }
    return Element("scheme").setAttribute("name", name).addContent(attrs).addContent(colorsElement)
  }

  /** Reads `attributes` options: a value, or `baseAttributes` naming the fallback key of an inherited one. */
  fun readAttributes(element: Element) =
    readOptions(element, attributes, INHERITED_ATTRS_MARKER, { name, base -> TextAttributesKey.createTextAttributesKey(name, TextAttributesKey.find(base)) }) { option ->
      val values = option.getChild("value")?.getChildren("option")?.filterIsInstance<Element>().orEmpty()
        .associate { it.getAttributeValue("name") to it.getAttributeValue("value") }
      TextAttributes(values["FOREGROUND"]?.let(::parseColor), values["BACKGROUND"]?.let(::parseColor),
                     values["EFFECT_COLOR"]?.let(::parseColor), values["EFFECT_TYPE"]?.let(EffectType::valueOf),
                     values["FONT_TYPE"]?.toInt() ?: 0).apply {
        errorStripeColor = values["ERROR_STRIPE_COLOR"]?.let(::parseColor)
      }
    }

  /** Reads `colors` options: a value, or `baseAttributes` naming the fallback key of an inherited one. */
  fun readColors(element: Element) =
    readOptions(element, colors, INHERITED_COLOR_MARKER, { name, base -> ColorKey.createColorKey(name, ColorKey.find(base)) }) { option ->
      option.getAttributeValue("value")?.let(::parseColor)
    }

  private fun <V : Any> readOptions(element: Element, values: MutableMap<String, V>, marker: V, inherit: (String, String) -> Unit,
                                    read: (Element) -> V?) {
    for (option in element.getChildren("option").filterIsInstance<Element>()) {
      val name = option.getAttributeValue("name") ?: continue
      val base = option.getAttributeValue("baseAttributes")
      if (base != null) {
        inherit(name, base)
        values[name] = marker
      }
      else values[name] = read(option) ?: continue
    }
  }

  companion object {
    @Deprecated("marks an attributes key taken from its fallback key")
    @JvmField
    val INHERITED_ATTRS_MARKER = TextAttributes()

    @Deprecated("marks a color key taken from its fallback key")
    @JvmField
    val INHERITED_COLOR_MARKER = Color(0, 0, 0, 0)

    /**
     * Colors are written here with alpha, as 8 hex digits; the platform writes only the RGB part,
     * and a six-digit value such as ff0000 read by parseColor gets alpha 0.
     */
    private fun colorText(color: Color): String = "%08x".format(color.rgb)

    private fun parseColor(text: String): Color = Color(text.toLong(16).toInt(), true)
  }
}
