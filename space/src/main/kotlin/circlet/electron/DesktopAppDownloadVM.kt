package circlet.electron

/**
 * The downloads of the desktop application; the application hands them to the workspace.
 */
interface DesktopAppDownloadVM
