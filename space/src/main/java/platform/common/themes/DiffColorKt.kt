/*
 * Returns a diff entry's dark or normal colour, depending on darkMode.
 */
@file:JvmName("DiffColorKt")

package platform.common.themes

fun DiffColor.getColor(darkMode: Boolean): String =
        if (darkMode) {
            darkColor
        } else {
            color
        }
