/*
 * Turns names into CSS custom-property colours, reads names back out of var(--…) values, and sets
 * a ThemeProperty's variable on an element.
 */
@file:JvmName("ThemePropertyKt")

package platform.common.themes

import kotlinx.css.Color
import kotlinx.css.CssValue
import kotlinx.css.StyledElement
import kotlinx.css.toCustomProperty

fun String.toColorProperty() = Color(toCustomProperty())

/**
 * Strips the wrapper, so var(--accent) gives accent. Input without it is returned unchanged.
 */
fun CssValue.fromCustomProperty(): String = value.removePrefix("var(--").removeSuffix(")")

fun CssValue.isCustomProperty() = value.startsWith("var")

fun StyledElement.overrideProperty(property: ThemeProperty, value: CssValue) {
    // Writes under --name, the form that var(--name) references read.
    put("--${property.propertyName}", value.value)
}
