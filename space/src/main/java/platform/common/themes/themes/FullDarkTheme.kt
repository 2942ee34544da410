/*
 * Defines a theme variant built on DarkTheme whose overrides take content backgrounds from
 * CommonDarkTheme and text, secondary text, link and accent colors from CommonFullDarkTheme. Every
 * key is built by withSuffix, so each ends in "-full-dark". Numbered variants reuse one base color
 * with an alpha equal to the number read as a percentage, so textColor25 is the text color at 0.25
 * opacity. Members not overridden are inherited from DarkTheme, and suffixes places "-full-dark"
 * ahead of the inherited list.
 */
package platform.common.themes.themes

import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonFullDarkTheme
import platform.common.themes.ThemeProperty

object FullDarkTheme : DarkTheme() {
    override val name = "Full Dark"

    /**
     * The variant suffix is prepended, so it comes before every suffix that DarkTheme supplies.
     */
    override val suffixes = listOf("-full-dark") + super.suffixes

    /**
     * The three content backgrounds take their colors from CommonDarkTheme, not
     * CommonFullDarkTheme, unlike the text, link and accent colors below.
     */
    override val contentBackgroundColor = ThemeProperty.Color(
        withSuffix("content-background-color"),
        CommonDarkTheme.contentBackgroundColor
    )

    override val contentGrayBackgroundColor = ThemeProperty.Color(
        withSuffix("content-gray-background-color"),
        CommonDarkTheme.contentGrayBackgroundColor
    )

    override val contentDarkGrayBackgroundColor = ThemeProperty.Color(
        withSuffix("content-dark-gray-background-color"),
        CommonDarkTheme.contentDarkGrayBackgroundColor
    )

    /**
     * Each textColorN below derives from CommonFullDarkTheme.textColor directly, not from this
     * property. Changing the value here therefore does not change any of the alpha variants.
     */
    override val textColor = ThemeProperty.Color(
        withSuffix("text-color"),
        CommonFullDarkTheme.textColor
    )

    /**
     * The alpha is N divided by 100: text-color-5 gives 0.05 and text-color-55 gives 0.55. The
     * steps are uneven (5, 7, 10, 15 and so on up to 90), so a new step needs its name suffix and
     * its alpha kept in that same matching form.
     */
    override val textColor5 = ThemeProperty.Color(
        withSuffix("text-color-5"),
        CommonFullDarkTheme.textColor.withAlpha(0.05)
    )

    override val textColor7 = ThemeProperty.Color(
        withSuffix("text-color-7"),
        CommonFullDarkTheme.textColor.withAlpha(0.07)
    )

    override val textColor10 = ThemeProperty.Color(
        withSuffix("text-color-10"),
        CommonFullDarkTheme.textColor.withAlpha(0.1)
    )

    override val textColor15 = ThemeProperty.Color(
        withSuffix("text-color-15"),
        CommonFullDarkTheme.textColor.withAlpha(0.15)
    )

    override val textColor20 = ThemeProperty.Color(
        withSuffix("text-color-20"),
        CommonFullDarkTheme.textColor.withAlpha(0.2)
    )

    override val textColor25 = ThemeProperty.Color(
        withSuffix("text-color-25"),
        CommonFullDarkTheme.textColor.withAlpha(0.25)
    )

    override val textColor30 = ThemeProperty.Color(
        withSuffix("text-color-30"),
        CommonFullDarkTheme.textColor.withAlpha(0.3)
    )

    override val textColor40 = ThemeProperty.Color(
        withSuffix("text-color-40"),
        CommonFullDarkTheme.textColor.withAlpha(0.4)
    )

    override val textColor50 = ThemeProperty.Color(
        withSuffix("text-color-50"),
        CommonFullDarkTheme.textColor.withAlpha(0.5)
    )

    override val textColor55 = ThemeProperty.Color(
        withSuffix("text-color-55"),
        CommonFullDarkTheme.textColor.withAlpha(0.55)
    )

    override val textColor60 = ThemeProperty.Color(
        withSuffix("text-color-60"),
        CommonFullDarkTheme.textColor.withAlpha(0.6)
    )

    override val textColor70 = ThemeProperty.Color(
        withSuffix("text-color-70"),
        CommonFullDarkTheme.textColor.withAlpha(0.7)
    )

    override val textColor80 = ThemeProperty.Color(
        withSuffix("text-color-80"),
        CommonFullDarkTheme.textColor.withAlpha(0.8)
    )

    override val textColor85 = ThemeProperty.Color(
        withSuffix("text-color-85"),
        CommonFullDarkTheme.textColor.withAlpha(0.85)
    )

    override val textColor90 = ThemeProperty.Color(
        withSuffix("text-color-90"),
        CommonFullDarkTheme.textColor.withAlpha(0.9)
    )

    /**
     * Secondary text variants follow the same rule in steps of ten from 10 to 60. For example,
     * secondary-text-color-30 is the secondary color at 0.3 opacity.
     */
    override val secondaryTextColor = ThemeProperty.Color(
        withSuffix("secondary-text-color"),
        CommonFullDarkTheme.secondaryTextColor
    )

    override val secondaryTextColor10 = ThemeProperty.Color(
        withSuffix("secondary-text-color-10"),
        CommonFullDarkTheme.secondaryTextColor.withAlpha(0.1)
    )

    override val secondaryTextColor20 = ThemeProperty.Color(
        withSuffix("secondary-text-color-20"),
        CommonFullDarkTheme.secondaryTextColor.withAlpha(0.2)
    )

    override val secondaryTextColor30 = ThemeProperty.Color(
        withSuffix("secondary-text-color-30"),
        CommonFullDarkTheme.secondaryTextColor.withAlpha(0.3)
    )

    override val secondaryTextColor40 = ThemeProperty.Color(
        withSuffix("secondary-text-color-40"),
        CommonFullDarkTheme.secondaryTextColor.withAlpha(0.4)
    )

    override val secondaryTextColor50 = ThemeProperty.Color(
        withSuffix("secondary-text-color-50"),
        CommonFullDarkTheme.secondaryTextColor.withAlpha(0.5)
    )

    override val secondaryTextColor60 = ThemeProperty.Color(
        withSuffix("secondary-text-color-60"),
        CommonFullDarkTheme.secondaryTextColor.withAlpha(0.6)
    )

    /**
     * Link variants exist only at 30, 35 and 40, each being the link color with that percentage as
     * its alpha.
     */
    override val linkColor = ThemeProperty.Color(
        withSuffix("link-color"),
        CommonFullDarkTheme.linkColor
    )

    override val linkColor30 = ThemeProperty.Color(
        withSuffix("link-color-30"),
        CommonFullDarkTheme.linkColor.withAlpha(0.3)
    )

    override val linkColor35 = ThemeProperty.Color(
        withSuffix("link-color-35"),
        CommonFullDarkTheme.linkColor.withAlpha(0.35)
    )

    override val linkColor40 = ThemeProperty.Color(
        withSuffix("link-color-40"),
        CommonFullDarkTheme.linkColor.withAlpha(0.4)
    )

    /**
     * Accent variants exist only at 40 and 60 percent opacity.
     */
    override val accentColor = ThemeProperty.Color(
        withSuffix("accent-color"),
        CommonFullDarkTheme.accentColor
    )

    override val accentColor40 = ThemeProperty.Color(
        withSuffix("accent-color-40"),
        CommonFullDarkTheme.accentColor.withAlpha(0.4)
    )

    override val accentColor60 = ThemeProperty.Color(
        withSuffix("accent-color-60"),
        CommonFullDarkTheme.accentColor.withAlpha(0.6)
    )

    /**
     * This is a fixed white at 10% opacity rather than a color taken from either shared theme.
     */
    override val popupBorderColor = ThemeProperty.Color(
        withSuffix("popup-border-color"),
        whiteAlpha(0.1)
    )

    /**
     * This returns base plus "-full-dark", so "link-color" becomes "link-color-full-dark". Being a
     * function, it can be called by the property initializers above even though it is declared
     * after them.
     */
    private fun withSuffix(base: String) = "$base-full-dark"
}
