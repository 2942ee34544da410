package platform.common.themes

import kotlinx.css.Color

/** The current app theme (light/dark) supported by subthemes */
object currentAppTheme {
  /** The color of the navigation bar */
  val navigationBarBackgroundColor: Color = AppTheme.theme.navigationBarBackgroundColor.property

  /** The color of the navigation bar (when highlighted) */
  val navigationBarBackgroundHighlightColor: Color =
    AppTheme.theme.navigationBarBackgroundHighlightColor.property

  /** The color of the border of a navigation bar */
  val navigationBarBorderColor: Color = AppTheme.theme.navigationBarBorderColor.property

  /** The color of the navigation bar items and icons */
  val navigationBarItemColor: Color = AppTheme.theme.navigationBarItemColor.property

  /** The color of the navigation bar items and icons on hover */
  val navigationBarItemHoverColor: Color = AppTheme.theme.navigationBarItemHoverColor.property

  /** The color of the navigation bar items and icons when highlighted */
  val navigationBarItemHighlightColor: Color =
    AppTheme.theme.navigationBarItemHighlightColor.property

  /** The color of the sidebar background */
  val sidebarBackgroundColor: Color = AppTheme.theme.sidebarBackgroundColor.property

  /** The color of the sidebar border */
  val sidebarBorderColor: Color = AppTheme.theme.sidebarBorderColor.property

  /** The color of the sidebar drawer border */
  val sidebarDrawerBorderColor: Color = AppTheme.theme.sidebarDrawerBorderColor.property

  /** The color of the sidebar items */
  val sidebarTextColor: Color = AppTheme.theme.sidebarTextColor.property

  /** The color of the secondary sidebar items */
  val sidebarSecondaryTextColor: Color = AppTheme.theme.sidebarSecondaryTextColor.property

  /** The color of the separator lines */
  val sidebarSeparatorColor: Color = AppTheme.theme.sidebarSeparatorColor.property

  /** The accent color of the sidebar */
  val sidebarAccentColor: Color = AppTheme.theme.sidebarAccentColor.property

  /** The color of the sidebar shadow */
  val sidebarShadowColor: Color = AppTheme.theme.sidebarShadowColor.property

  /** The background color of the sidebar header card */
  val sidebarCardBackgroundColor: Color = AppTheme.theme.sidebarCardBackgroundColor.property

  /** Color used on hover state of header card */
  val sidebarCardHoverBackgroundColor: Color =
    AppTheme.theme.sidebarCardHoverBackgroundColor.property

  /** Color used on active state of header card */
  val sidebarCardActiveBackgroundColor: Color =
    AppTheme.theme.sidebarCardActiveBackgroundColor.property

  /** The shadow color of the sidebar header card */
  val sidebarCardShadowColor: Color = AppTheme.theme.sidebarCardShadowColor.property

  /** The text color of the sidebar header card when it's in a zero state */
  val sidebarCardZeroStateTextColor: Color = AppTheme.theme.sidebarCardZeroStateTextColor.property

  /** The color of the sidebar row or link on hover */
  val sidebarHoverBackgroundColor: Color = AppTheme.theme.sidebarHoverBackgroundColor.property

  /** The color of the background of a sidebar row or link on active state */
  val sidebarActiveBackgroundColor: Color = AppTheme.theme.sidebarActiveBackgroundColor.property

  /** The color of the background sidebar veil on mobile */
  val sidebarVeilColor: Color = AppTheme.theme.sidebarVeilColor.property

  /** The background of the icon in the toolbar */
  val toolbarIconBackground: String = AppTheme.theme.toolbarIconBackground.property

  /** On Hover state for Toolbar Icon */
  val toolbarIconHoverBackground: String = AppTheme.theme.toolbarIconHoverBackground.property

  /** Selected color for Toolbar Icon */
  val toolbarIconSelectedColor: Color = AppTheme.theme.toolbarIconSelectedColor.property

  /** The background color of an island */
  val spaceCodeIslandBackgroundColor: Color = AppTheme.theme.spaceCodeIslandBackgroundColor.property

  /** The background color of a popup */
  val popupBackgroundColor: Color = AppTheme.theme.popupBackgroundColor.property
}
