/*
 * Republishes the `property` of each member of `XTheme.theme` as a same-named field on one global
 * object, so callers write `currentTheme.textColor` instead of going through
 * `XTheme.theme.textColor.property`. Kotlin runs every initializer once, top to bottom, the first
 * time the object is touched. Each field then keeps the reference that `.property` returned at
 * that moment. Whether a field tracks later theme changes depends on what that returned object
 * does, not on anything here. The object has no methods and no mutable state of its own.
 */
package platform.common.themes

/**
 * Every field's type is inferred from its `.property`, so changing a member's type on the theme
 * side silently changes the type callers see here. A new field compiles only if `XTheme.theme`
 * already has a member of that name. Renaming a field here breaks every caller, even if the theme
 * member keeps its name.
 */
object currentTheme {
    /**
     * `XTheme.theme` is read again in each initializer, not cached once. The fields therefore all
     * come from one theme only if that getter returns the same object for the whole
     * initialization. If any initializer throws, the whole object fails to initialize; on the JVM,
     * later accesses then fail with `NoClassDefFoundError` rather than the original exception.
     */
    val viewportHeight = XTheme.theme.viewportHeight.property
    val fontFamily = XTheme.theme.fontFamily.property
    val headingFontFamily = XTheme.theme.headingFontFamily.property
    val monospaceFontFamily = XTheme.theme.monospaceFontFamily.property

    /**
     * The font sizes keep the theme's own names, with no conversion or scaling. A size read here
     * is exactly what the theme's `property` returned.
     */
    val baseFontSize = XTheme.theme.baseFontSize.property
    val smallFontSize = XTheme.theme.smallFontSize.property
    val smallerFontSize = XTheme.theme.smallerFontSize.property
    val smallestFontSize = XTheme.theme.smallestFontSize.property
    val tinyFontSize = XTheme.theme.tinyFontSize.property

    /**
     * Each line-height pairs by name with a font size above, except `tinyFontSize`, which has no
     * line-height field.
     */
    val baseLineHeight = XTheme.theme.baseLineHeight.property
    val smallLineHeight = XTheme.theme.smallLineHeight.property
    val smallerLineHeight = XTheme.theme.smallerLineHeight.property
    val smallestLineHeight = XTheme.theme.smallestLineHeight.property

    /**
     * Radius names are copied unchanged. Code choosing between small, default and round relies on
     * the theme's values, not on anything computed here.
     */
    val borderRadiusSmall = XTheme.theme.borderRadiusSmall.property
    val borderRadiusDefault = XTheme.theme.borderRadiusDefault.property
    val borderRadiusRound = XTheme.theme.borderRadiusRound.property

    /**
     * From here on, most groups are a base color followed by numerically suffixed variants. Each
     * suffix is only part of a theme member name and is passed through untouched. A variant exists
     * only where a line is written for it: `textColor35`, for example, is absent even though
     * `mainColor35` exists.
     */
    val maskColor = XTheme.theme.maskColor.property
    val backgroundColor = XTheme.theme.backgroundColor.property
    val backgroundColor30 = XTheme.theme.backgroundColor30.property
    val backgroundColor50 = XTheme.theme.backgroundColor50.property
    val backgroundColor80 = XTheme.theme.backgroundColor80.property
    val islandBackgroundColor = XTheme.theme.islandBackgroundColor.property
    val contentBackgroundColor = XTheme.theme.contentBackgroundColor.property
    val contentGrayBackgroundColor = XTheme.theme.contentGrayBackgroundColor.property
    val contentDarkGrayBackgroundColor = XTheme.theme.contentDarkGrayBackgroundColor.property

    /**
     * Text colors are split into a primary run, a secondary run and two standalone entries,
     * `longTextColor` and `highlightedTextColor`. Which variant a caller picks is a name lookup
     * only; no value is derived from `textColor` here.
     */
    val textColor = XTheme.theme.textColor.property
    val textColor5 = XTheme.theme.textColor5.property
    val textColor7 = XTheme.theme.textColor7.property
    val textColor10 = XTheme.theme.textColor10.property
    val textColor15 = XTheme.theme.textColor15.property
    val textColor20 = XTheme.theme.textColor20.property
    val textColor25 = XTheme.theme.textColor25.property
    val textColor30 = XTheme.theme.textColor30.property
    val textColor40 = XTheme.theme.textColor40.property
    val textColor50 = XTheme.theme.textColor50.property
    val textColor55 = XTheme.theme.textColor55.property
    val textColor60 = XTheme.theme.textColor60.property
    val textColor70 = XTheme.theme.textColor70.property
    val textColor80 = XTheme.theme.textColor80.property
    val textColor85 = XTheme.theme.textColor85.property
    val textColor90 = XTheme.theme.textColor90.property
    val longTextColor = XTheme.theme.longTextColor.property
    val secondaryTextColor = XTheme.theme.secondaryTextColor.property
    val secondaryTextColor10 = XTheme.theme.secondaryTextColor10.property
    val secondaryTextColor20 = XTheme.theme.secondaryTextColor20.property
    val secondaryTextColor40 = XTheme.theme.secondaryTextColor40.property
    val secondaryTextColor50 = XTheme.theme.secondaryTextColor50.property
    val secondaryTextColor60 = XTheme.theme.secondaryTextColor60.property
    val secondaryTextColor70 = XTheme.theme.secondaryTextColor70.property
    val highlightedTextColor = XTheme.theme.highlightedTextColor.property

    /**
     * The `mainColor` variants are independent theme reads. Swapping one for another changes only
     * which theme member is read.
     */
    val mainColor = XTheme.theme.mainColor.property
    val mainColor5 = XTheme.theme.mainColor5.property
    val mainColor7 = XTheme.theme.mainColor7.property
    val mainColor10 = XTheme.theme.mainColor10.property
    val mainColor15 = XTheme.theme.mainColor15.property
    val mainColor20 = XTheme.theme.mainColor20.property
    val mainColor25 = XTheme.theme.mainColor25.property
    val mainColor30 = XTheme.theme.mainColor30.property
    val mainColor35 = XTheme.theme.mainColor35.property
    val mainColor40 = XTheme.theme.mainColor40.property
    val mainColor50 = XTheme.theme.mainColor50.property
    val mainColor55 = XTheme.theme.mainColor55.property
    val mainColor60 = XTheme.theme.mainColor60.property
    val mainColor80 = XTheme.theme.mainColor80.property

    /**
     * `uiControlAccentColor` sits beside the fill variants but is a separate theme member, not a
     * derivative of `uiControlFillColor`.
     */
    val uiControlFillColor = XTheme.theme.uiControlFillColor.property
    val uiControlFillColor10 = XTheme.theme.uiControlFillColor10.property
    val uiControlFillColor15 = XTheme.theme.uiControlFillColor15.property
    val uiControlFillColor20 = XTheme.theme.uiControlFillColor20.property
    val uiControlFillColor30 = XTheme.theme.uiControlFillColor30.property
    val uiControlFillColor40 = XTheme.theme.uiControlFillColor40.property
    val uiControlFillColor60 = XTheme.theme.uiControlFillColor60.property
    val uiControlFillColor80 = XTheme.theme.uiControlFillColor80.property
    val uiControlAccentColor = XTheme.theme.uiControlAccentColor.property

    /**
     * Hover link colors are separate theme members too. `linkHoverColor80` has no counterpart
     * among the plain `linkColor` variants.
     */
    val linkColor = XTheme.theme.linkColor.property
    val linkColor30 = XTheme.theme.linkColor30.property
    val linkColor35 = XTheme.theme.linkColor35.property
    val linkColor40 = XTheme.theme.linkColor40.property
    val linkHoverColor = XTheme.theme.linkHoverColor.property
    val linkHoverColor80 = XTheme.theme.linkHoverColor80.property

    val accentColor = XTheme.theme.accentColor.property
    val accentColor40 = XTheme.theme.accentColor40.property
    val accentColor60 = XTheme.theme.accentColor60.property
    val blueHighlightColor = XTheme.theme.blueHighlightColor.property

    /**
     * The error, success and warning groups share a layout: base variants, then accent, then
     * background entries. Their suffix sets differ, so check that a variant exists in a group
     * before reusing code written for another group.
     */
    val errorColor = XTheme.theme.errorColor.property
    val errorColor5 = XTheme.theme.errorColor5.property
    val errorColor10 = XTheme.theme.errorColor10.property
    val errorColor15 = XTheme.theme.errorColor15.property
    val errorColor20 = XTheme.theme.errorColor20.property
    val errorColor25 = XTheme.theme.errorColor25.property
    val errorColor30 = XTheme.theme.errorColor30.property
    val errorColor50 = XTheme.theme.errorColor50.property
    val errorColor60 = XTheme.theme.errorColor60.property
    val errorColor80 = XTheme.theme.errorColor80.property
    val errorAccentColor = XTheme.theme.errorAccentColor.property
    val errorAccentColor10 = XTheme.theme.errorAccentColor10.property
    val errorBackgroundColor = XTheme.theme.errorBackgroundColor.property
    val errorBackgroundColor50 = XTheme.theme.errorBackgroundColor50.property

    /**
     * Success is the only one of these three groups with accent variants beyond `10`, namely
     * `successAccentColor50` and `successAccentColor60`.
     */
    val successColor = XTheme.theme.successColor.property
    val successColor5 = XTheme.theme.successColor5.property
    val successColor10 = XTheme.theme.successColor10.property
    val successColor15 = XTheme.theme.successColor15.property
    val successColor20 = XTheme.theme.successColor20.property
    val successColor25 = XTheme.theme.successColor25.property
    val successColor30 = XTheme.theme.successColor30.property
    val successColor50 = XTheme.theme.successColor50.property
    val successColor80 = XTheme.theme.successColor80.property
    val successAccentColor = XTheme.theme.successAccentColor.property
    val successAccentColor10 = XTheme.theme.successAccentColor10.property
    val successAccentColor50 = XTheme.theme.successAccentColor50.property
    val successAccentColor60 = XTheme.theme.successAccentColor60.property
    val successBackgroundColor = XTheme.theme.successBackgroundColor.property
    val successBackgroundColor50 = XTheme.theme.successBackgroundColor50.property

    val warningColor = XTheme.theme.warningColor.property
    val warningColor5 = XTheme.theme.warningColor5.property
    val warningColor10 = XTheme.theme.warningColor10.property
    val warningColor15 = XTheme.theme.warningColor15.property
    val warningColor20 = XTheme.theme.warningColor20.property
    val warningColor25 = XTheme.theme.warningColor25.property
    val warningColor30 = XTheme.theme.warningColor30.property
    val warningColor40 = XTheme.theme.warningColor40.property
    val warningColor50 = XTheme.theme.warningColor50.property
    val warningColor60 = XTheme.theme.warningColor60.property
    val warningColor80 = XTheme.theme.warningColor80.property
    val warningAccentColor = XTheme.theme.warningAccentColor.property
    val warningAccentColor10 = XTheme.theme.warningAccentColor10.property
    val warningBackgroundColor = XTheme.theme.warningBackgroundColor.property
    val warningBackgroundColor50 = XTheme.theme.warningBackgroundColor50.property

    /**
     * The starred group has its own text and background entries. `starredTextColor` is a separate
     * member, not a variant of `starredColor`.
     */
    val starredColor = XTheme.theme.starredColor.property
    val starredColor5 = XTheme.theme.starredColor5.property
    val starredColor10 = XTheme.theme.starredColor10.property
    val starredColor15 = XTheme.theme.starredColor15.property
    val starredColor20 = XTheme.theme.starredColor20.property
    val starredColor25 = XTheme.theme.starredColor25.property
    val starredColor40 = XTheme.theme.starredColor40.property
    val starredTextColor = XTheme.theme.starredTextColor.property
    val starredTextColor60 = XTheme.theme.starredTextColor60.property
    val starredTextColor80 = XTheme.theme.starredTextColor80.property
    val starredBackgroundColor = XTheme.theme.starredBackgroundColor.property

    val lockedColor = XTheme.theme.lockedColor.property
    val lockedColor10 = XTheme.theme.lockedColor10.property
    val lockedColor15 = XTheme.theme.lockedColor15.property
    val lockedColor30 = XTheme.theme.lockedColor30.property
    val lockedColor60 = XTheme.theme.lockedColor60.property
    val lockedColor80 = XTheme.theme.lockedColor80.property

    /**
     * Input styling members are mapped like the rest. Placeholder focused and unfocused values are
     * distinct members, so callers switch between them on focus themselves.
     */
    val inputFontWeight = XTheme.theme.inputFontWeight.property
    val inputTextColor = XTheme.theme.inputTextColor.property
    val inputBackgroundColor = XTheme.theme.inputBackgroundColor.property
    val inputBorderlessBackgroundColor = XTheme.theme.inputBorderlessBackgroundColor.property
    val inputPlaceholderColor = XTheme.theme.inputPlaceholderColor.property
    val inputPlaceholderFocusedColor = XTheme.theme.inputPlaceholderFocusedColor.property

    @Deprecated("Please use listItemHoverBackgroundColor which is transparent")
    @Suppress("DEPRECATION")
    val listItemHoverOpaqueBackgroundColor = XTheme.theme.listItemHoverOpaqueBackgroundColor.property
    @Deprecated("Please use listItemSelectedBackgroundColor which is transparent")
    @Suppress("DEPRECATION")
    val listItemSelectedOpaqueBackgroundColor = XTheme.theme.listItemSelectedOpaqueBackgroundColor.property
    @Deprecated("Please use listItemHoverSelectedBackgroundColor which is transparent")
    @Suppress("DEPRECATION")
    val listItemActiveOpaqueBackgroundColor = XTheme.theme.listItemActiveOpaqueBackgroundColor.property

    /**
     * These three fields are the replacements named in the deprecation messages. Hover maps to
     * hover, selected to selected, and the active opaque field to
     * `listItemHoverSelectedBackgroundColor`.
     */
    val listItemHoverBackgroundColor = XTheme.theme.listItemHoverBackgroundColor.property
    val listItemSelectedBackgroundColor = XTheme.theme.listItemSelectedBackgroundColor.property
    val listItemHoverSelectedBackgroundColor = XTheme.theme.listItemHoverSelectedBackgroundColor.property

    /**
     * Cell hover backgrounds are split by container and content, and by whether the cell is
     * selected. There is no container hover member without selection.
     */
    val cellContainerSelectedHoverBackgroundColor = XTheme.theme.cellContainerSelectedHoverBackgroundColor.property
    val cellContentHoverBackgroundColor = XTheme.theme.cellContentHoverBackgroundColor.property
    val cellContentSelectedHoverBackgroundColor = XTheme.theme.cellContentSelectedHoverBackgroundColor.property
    val separatorColor = XTheme.theme.separatorColor.property
    val separatorAccentColor = XTheme.theme.separatorAccentColor.property
    val rowSeparatorColor = XTheme.theme.rowSeparatorColor.property
    val rowSeparatorAccentColor = XTheme.theme.rowSeparatorAccentColor.property
    val avatarBorderColor = XTheme.theme.avatarBorderColor.property
    val popupBorderColor = XTheme.theme.popupBorderColor.property
    val bluishBackgroundColor = XTheme.theme.bluishBackgroundColor.property
    val bluishBackgroundColor60 = XTheme.theme.bluishBackgroundColor60.property

    /**
     * Scrollbar thumb colors come as a resting and a hover pair. Skeleton backgrounds likewise
     * pair a base with an accent, and the shadows come in a fine and a bold entry.
     */
    val scrollbarThumbColor = XTheme.theme.scrollbarThumbColor.property
    val scrollbarThumbHoverColor = XTheme.theme.scrollbarThumbHoverColor.property
    val skeletonBackgroundColor = XTheme.theme.skeletonBackgroundColor.property
    val skeletonBackgroundAccentColor = XTheme.theme.skeletonBackgroundAccentColor.property
    val fineShadowColor = XTheme.theme.fineShadowColor.property
    val boldShadowColor = XTheme.theme.boldShadowColor.property

    /**
     * Badge colors are a flat list with no suffixed variants, so each badge color has exactly one
     * field here. A new badge color needs both a theme member and a line in this list.
     */
    val redBadgeColor = XTheme.theme.redBadgeColor.property
    val greenBadgeColor = XTheme.theme.greenBadgeColor.property
    val orangeBadgeColor = XTheme.theme.orangeBadgeColor.property
    val grayBadgeColor = XTheme.theme.grayBadgeColor.property
    val mainBadgeColor = XTheme.theme.mainBadgeColor.property
    val mintBadgeColor = XTheme.theme.mintBadgeColor.property
    val grassBadgeColor = XTheme.theme.grassBadgeColor.property
    val tealBadgeColor = XTheme.theme.tealBadgeColor.property
    val skyBadgeColor = XTheme.theme.skyBadgeColor.property
    val darkblueBadgeColor = XTheme.theme.darkblueBadgeColor.property
    val violetBadgeColor = XTheme.theme.violetBadgeColor.property
    val plumBadgeColor = XTheme.theme.plumBadgeColor.property
    val raspberryBadgeColor = XTheme.theme.raspberryBadgeColor.property
    val roseBadgeColor = XTheme.theme.roseBadgeColor.property
    val watermelonBadgeColor = XTheme.theme.watermelonBadgeColor.property
}
