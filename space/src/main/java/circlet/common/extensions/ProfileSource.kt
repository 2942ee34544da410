/*
 * Lists the two profile sources, Context and Me, used by ExtensionMenuItem.targetProfileSource.
 */
package circlet.common.extensions

enum class ProfileSource {
    Context, Me
}
