package circlet.common.permissions

/**
 * A right kept only so that existing grants still resolve.
 */
interface ObsoleteRight : Right
