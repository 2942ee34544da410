package platform.common.themes

import kotlinx.css.StyledElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The themes name their variables as CSS custom properties: the style sheet reads the variable, each theme gives
 * its value under its own suffix, and a style can override one.
 */
@Suppress("DEPRECATION")
class ThemesTest {
    @Test
    fun `a theme variable is read as its custom property and each theme gives its own value`() {
        // The shared theme reads the bare property, var(--text-color); each theme gives its value
        // under a suffixed name such as text-color-dark.
        assertEquals("var(--text-color)", currentTheme.textColor.value)
        assertEquals("text-color-dark", XTheme.dark.textColor.propertyName)
        assertEquals("rgba(255, 255, 255, 0.8)", XTheme.dark.textColor.rawValue.value)
        assertEquals(6, AppTheme.all.size)
        assertTrue(AppTheme.all.filter { it.isSelectable }.any { !it.isLightTheme })

        val style = StyledElement()
        // The override sets the custom property itself, named with the leading "--".
        style.overrideProperty(XTheme.theme.textColor, kotlinx.css.Color("#000000"))
        assertEquals(mapOf<String, Any>("--text-color" to "#000000"), style.declarations)
    }
}
