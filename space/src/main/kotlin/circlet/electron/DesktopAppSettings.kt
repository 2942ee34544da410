package circlet.electron

/**
 * The settings of the desktop application the workspace runs in; the application hands them to the workspace.
 */
interface DesktopAppSettings
