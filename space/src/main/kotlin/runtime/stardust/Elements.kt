package runtime.stardust

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A help topic, the root of its XML.
 */
@StardustDsl
class Topic : Tag("topic")

/**
 * A tag with a title attribute.
 */
abstract class TitledTag(name: String) : Tag(name) {
    /**
     * Stored in the tag's attributes under "title", and empty until set.
     */
    var title: String by attribute("title")
}

/**
 * A tag that shows an image: its source and alternative text attributes.
 */
abstract class ImageTag(name: String) : Tag(name) {
    var src: String by attribute("src")

    var alt: String by attribute("alt")
}

/**
 * A tag's attribute [name] as a property: empty until set.
 */
private fun attribute(name: String) = object : ReadWriteProperty<Tag, String> {
    // An unset attribute reads as "" and never as null. Reading it does not add it to the
    // attributes.
    override fun getValue(thisRef: Tag, property: KProperty<*>): String = thisRef.attributes[name] ?: ""

    // Overwrites any earlier value. Setting "" still stores the attribute.
    override fun setValue(thisRef: Tag, property: KProperty<*>, value: String) {
        thisRef.attributes[name] = value
    }
}

@StardustDsl
class Control : Tag("control")

@StardustDsl
class Emphasis : Tag("emphasis")

@StardustDsl
class MenuPath : Tag("menupath")

@StardustDsl
class P : Tag("p")

@StardustDsl
class Warning : Tag("warning")

@StardustDsl
class H1 : Tag("h1")

@StardustDsl
class H2 : Tag("h2")

@StardustDsl
class H3 : Tag("h3")

@StardustDsl
class H4 : Tag("h4")

@StardustDsl
class B : Tag("b")

@StardustDsl
class Br : Tag("br")

@StardustDsl
class Chunk : Tag("chunk")

@StardustDsl
class A : Tag("a")

@StardustDsl
class Chapter : TitledTag("chapter")

@StardustDsl
class Procedure : TitledTag("procedure")

@StardustDsl
class Table : Tag("table")

@StardustDsl
class Code : Tag("code")

@StardustDsl
class Shortcut : Tag("shortcut")

@StardustDsl
class Img : ImageTag("img")

@StardustDsl
class Icon : ImageTag("icon")

/**
 * In this package a plain List names this tag, not kotlin.collections.List, which must then be
 * written in full.
 */
@StardustDsl
class List : Tag("list")
