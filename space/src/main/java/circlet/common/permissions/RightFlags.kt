/*
 * Flags a Right can carry in its flags set.
 */
package circlet.common.permissions

enum class RightFlags {
    Member,
    App,
    Implicit
}
