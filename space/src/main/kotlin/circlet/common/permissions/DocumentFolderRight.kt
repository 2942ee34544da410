package circlet.common.permissions

/**
 * A right over a documents folder.
 */
interface DocumentFolderRight : Right
