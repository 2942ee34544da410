package circlet.common.permissions

/**
 * A right over a document.
 */
interface DocumentRight : Right
