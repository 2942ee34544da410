// Stand-in for the IDE platform's XML bean binding: a state bean's properties (getter and setter
// pairs) as <option name=".." value=".."/>, lists as <list>, maps as <map><entry/>, nested beans as
// elements named after their class; dates are kept as milliseconds.
package com.intellij.configurationStore

import com.intellij.openapi.components.BaseState
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.beans.Introspector
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

object XmlBeans {
  fun children(element: Element): List<Element> =
    (0 until element.childNodes.length).map { element.childNodes.item(it) }.filterIsInstance<Element>()

  fun rawClass(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> type.rawType as Class<*>
    is WildcardType -> rawClass(type.upperBounds[0])
    else -> Any::class.java
  }

  private fun properties(cls: Class<*>) =
    Introspector.getBeanInfo(cls).propertyDescriptors.filter { it.readMethod != null && it.writeMethod != null }

  private fun isSimple(cls: Class<*>) =
    cls.isPrimitive || cls == String::class.java || Number::class.java.isAssignableFrom(cls) || cls == java.lang.Boolean::class.java ||
    cls == java.lang.Character::class.java || cls.isEnum || cls == Date::class.java

  private fun simpleToString(value: Any): String = if (value is Date) value.time.toString() else if (value is Enum<*>) value.name else value.toString()

  private fun simpleFromString(text: String, cls: Class<*>): Any? = when (cls) {
    String::class.java -> text
    Int::class.javaPrimitiveType, Int::class.javaObjectType -> text.toInt()
    Long::class.javaPrimitiveType, Long::class.javaObjectType -> text.toLong()
    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> text.toBoolean()
    Double::class.javaPrimitiveType, Double::class.javaObjectType -> text.toDouble()
    Float::class.javaPrimitiveType, Float::class.javaObjectType -> text.toFloat()
    Short::class.javaPrimitiveType, Short::class.javaObjectType -> text.toShort()
    Char::class.javaPrimitiveType, Char::class.javaObjectType -> text.first()
    Date::class.java -> Date(text.toLong())
    else -> if (cls.isEnum) cls.enumConstants.firstOrNull { (it as Enum<*>).name == text } else null
  }

  fun writeProperties(document: Document, element: Element, bean: Any) {
    for (property in properties(bean.javaClass)) {
      val value = property.readMethod.invoke(bean) ?: continue
      // Beans other than BaseState have every non-null property written, even at its default,
      // while the platform's store leaves out values equal to those of a newly made bean.
      if (bean is BaseState && bean.isDefault(property.name, value)) continue
      val option = document.createElement("option")
      option.setAttribute("name", property.name)
      writeValue(document, option, value)
      element.appendChild(option)
    }
  }

  /** Puts the value into the element: a value attribute for simple values, a child element otherwise. */
  private fun writeValue(document: Document, element: Element, value: Any) {
    when {
      isSimple(value.javaClass) -> element.setAttribute("value", simpleToString(value))
      value is Collection<*> -> element.appendChild(document.createElement(if (value is Set<*>) "set" else "list").also { list ->
        value.filterNotNull().forEach { item -> list.appendChild(itemElement(document, item)) }
      })
      value is Map<*, *> -> element.appendChild(document.createElement("map").also { map ->
        value.forEach { (k, v) ->
          if (k == null || v == null) return@forEach
          map.appendChild(document.createElement("entry").also { entry ->
            entry.setAttribute("key", simpleToString(k))
            if (isSimple(v.javaClass)) entry.setAttribute("value", simpleToString(v)) else entry.appendChild(itemElement(document, v))
          })
        }
      })
      else -> element.appendChild(document.createElement(value.javaClass.simpleName).also { writeProperties(document, it, value) })
    }
  }

  private fun itemElement(document: Document, item: Any): Element =
    if (isSimple(item.javaClass)) document.createElement("option").also { it.setAttribute("value", simpleToString(item)) }
    else document.createElement(item.javaClass.simpleName).also { writeProperties(document, it, item) }

  /** Makes a bean of the class (by its no-argument constructor) and sets the properties that the element holds. */
  fun read(element: Element, cls: Class<*>): Any? {
    val bean = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    val options = children(element).filter { it.tagName == "option" }.associateBy { it.getAttribute("name") }
    for (property in properties(cls)) {
      val option = options[property.name] ?: continue
      val value = readValue(option, property.readMethod.genericReturnType) ?: continue
      property.writeMethod.invoke(bean, value)
    }
    return bean
  }

  private fun readValue(element: Element, type: Type): Any? {
    val cls = rawClass(type)
    if (isSimple(cls)) return if (element.hasAttribute("value")) simpleFromString(element.getAttribute("value"), cls) else null
    val child = children(element).firstOrNull() ?: return null
    val args = (type as? ParameterizedType)?.actualTypeArguments
    return when {
      Collection::class.java.isAssignableFrom(cls) -> {
        val itemType = args?.get(0) ?: Any::class.java
        val items = children(child).mapNotNull { readItem(it, itemType) }
        if (Set::class.java.isAssignableFrom(cls)) items.toMutableSet() else items.toMutableList()
      }
      Map::class.java.isAssignableFrom(cls) -> {
        val keyClass = rawClass(args?.get(0) ?: String::class.java)
        val valueType = args?.get(1) ?: String::class.java
        children(child).associateTo(LinkedHashMap()) { entry ->
          simpleFromString(entry.getAttribute("key"), keyClass) to
            (if (entry.hasAttribute("value")) simpleFromString(entry.getAttribute("value"), rawClass(valueType))
             else children(entry).firstOrNull()?.let { readItem(it, valueType) })
        }
      }
      else -> read(child, cls)
    }
  }

  private fun readItem(element: Element, type: Type): Any? {
    val cls = rawClass(type)
    return if (isSimple(cls)) simpleFromString(element.getAttribute("value"), cls) else read(element, cls)
  }
}
