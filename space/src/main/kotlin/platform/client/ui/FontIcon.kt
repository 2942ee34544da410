package platform.client.ui

/**
 * A glyph of an icon font: its name and the character that draws it in its typeface.
 */
interface FontIcon {
    val name: String
    val char: Char
    val typeface: SimpleFontIconTypeface
}

/**
 * A font icon made from its name, character and typeface, registered or not.
 */
open class AnyFontIcon(
    override val name: String,
    override val char: Char,
    override val typeface: SimpleFontIconTypeface
) : FontIcon {
    /**
     * Equal to any FontIcon with the same name, character and typeface, not only to an
     * AnyFontIcon.
     */
    override fun equals(other: Any?): Boolean =
        other is FontIcon && other.name == name && other.char == char && other.typeface == typeface

    /**
     * Leaves out the typeface; equal icons share name and char, so they still hash alike.
     */
    override fun hashCode(): Int = name.hashCode() * 31 + char.code

    override fun toString(): String = "FontIcon($name)"
}

/**
 * An icon font whose glyphs are registered one by one under their names.
 */
abstract class SimpleFontIconTypeface {
    private val registered = LinkedHashMap<String, FontIcon>()

    /**
     * A live view of the registered icons, in registration order.
     */
    val icons: Collection<FontIcon> get() = registered.values

    fun addIcon(name: String, char: Char): FontIcon {
        val icon = AnyFontIcon(name, char, this)
        // A second icon under the same name replaces the first but keeps the first one's place in
        // the order.
        registered[name] = icon
        return icon
    }

    fun findIcon(name: String): FontIcon? = registered[name]
}
