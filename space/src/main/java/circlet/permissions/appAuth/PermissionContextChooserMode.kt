/*
 * Lists the modes for choosing a permission context; Namespace is the only one.
 */
package circlet.permissions.appAuth

enum class PermissionContextChooserMode {
    Namespace
}
