/*
 * Declares a right group labelled for stickers.
 */
package circlet.common.permissions

public object StickersGroup : RightGroup(
    label = "Stickers"
)
