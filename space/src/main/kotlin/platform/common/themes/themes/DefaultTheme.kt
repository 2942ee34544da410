package platform.common.themes.themes

/**
 * The default (light) theme: the values of [DefaultThemeBase] as they are.
 */
object DefaultTheme : DefaultThemeBase()
