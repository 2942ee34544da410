package platform.common.themes

/**
 * The colours of the full dark theme that differ from the themes it is built on: its texts, links and accent, as
 * the dark theme has them.
 */
object CommonFullDarkTheme {
    /**
     * Copied from CommonDarkTheme once, when this object is initialised.
     */
    val textColor = CommonDarkTheme.textColor
    val secondaryTextColor = CommonDarkTheme.secondaryTextColor
    val linkColor = CommonDarkTheme.linkColor
    val accentColor = CommonDarkTheme.accentColor
}
