// Stand-in for the IDE platform's XML binding of extension beans: each attribute of the plugin.xml
// element sets the bean field of that name (or the field whose @Attribute names it).
package com.intellij.openapi.extensions.impl

import java.lang.reflect.Field

object BeanBinder {
  fun bind(bean: Any, attributes: Map<String, String>, element: org.w3c.dom.Element?) {
    val fields = generateSequence<Class<*>>(bean.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()
    for ((name, value) in attributes) {
      val field = fields.firstOrNull { attributeName(it) == name } ?: continue
      field.isAccessible = true
      field.set(bean, convert(value, field.type))
    }
    if (element != null) {
      for (field in fields) {
        val tag = field.annotations.firstOrNull { it.annotationClass.simpleName == "Tag" } ?: continue
        val tagName = tag.annotationClass.java.getMethod("value").invoke(tag) as String
        val child = (0 until element.childNodes.length).map { element.childNodes.item(it) }
          .firstOrNull { it is org.w3c.dom.Element && it.tagName == tagName.ifEmpty { field.name } } ?: continue
        field.isAccessible = true
        field.set(bean, convert(child.textContent.trim(), field.type))
      }
    }
  }

  private fun attributeName(field: Field): String {
    val attribute = field.annotations.firstOrNull { it.annotationClass.simpleName == "Attribute" } ?: return field.name
    return (attribute.annotationClass.java.getMethod("value").invoke(attribute) as String).ifEmpty { field.name }
  }

  private fun convert(value: String, type: Class<*>): Any = when (type) {
    java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> value.toBoolean()
    // Only Boolean and Int fields are converted, and every other field gets the raw String. The
    // platform's XML binding also converts enums and other types.
    Integer.TYPE, Integer::class.java -> value.toInt()
    else -> value
  }
}
