/*
 * Builds legacy right-type descriptors from a moniker: code appends "RightType", title appends "
 * rights", and equality and hashing rely on code alone.
 */
package circlet.common.permissions

@Deprecated("Use Right interface hierarchy instead")
open class RightType(moniker: String, val targetName: String) {
    val code: String = "${moniker}RightType"
    val title: String = "$moniker rights"
    override fun equals(other: Any?): Boolean = this === other || other is RightType && code == other.code
    override fun hashCode(): Int = code.hashCode()

    object Global : RightType("Global", "Global")
    object Project: RightType("Project", "Project")
    object Profile: RightType("Profile", "Member profile")
    object Team: RightType("Team", "Team")
    /**
     * The moniker differs from the object name, giving code "M2RightType" and title "M2 rights",
     * while targetName reads "Channel".
     */
    object Channel: RightType("M2", "Channel")
    object Document: RightType("Document", "Document")
    object DocumentFolder: RightType("DocumentFolder", "Document Folder")
    object Acl: RightType("Acl", "Acl")
}
