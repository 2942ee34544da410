package circlet.common.permissions

/**
 * The code of a role, predefined (e.g. "Global.Admin") or given to the requested, authorized and
 * custom roles.
 */
data class RoleCode(val code: String) {
    /**
     * Gives the bare code, so a role code can be put straight into text.
     */
    override fun toString(): String = code
}

/**
 * The kind of context a role and its rights apply in; [code] is the name the service sends.
 */
enum class PermissionContextType(val code: String) {
    /**
     * code is what the service sends and receives, so it must keep its value even if an entry is
     * renamed.
     */
    GLOBAL("Global"),
    PROJECT("Project"),
    CHANNEL("Channel"),
    PROFILE("Profile"),
    TEAM("Team"),
    DOCUMENT("Document"),
    DOCUMENT_FOLDER("DocumentFolder"),
    PACKAGE_REPOSITORY("PackageRepository")
}

/**
 * The scope of a role as older services name it: only global and project roles have one.
 */
enum class PermissionRoleScope {
    GLOBAL,
    PROJECT
}

/**
 * Whether members are put into a role by hand or hold it through something else (being a team
 * admin, a team lead, a manager, an organization member).
 */
enum class PermissionRoleMembershipType {
    EXPLICIT,
    IMPLICIT
}

/**
 * A role the organization defines itself, or one of the predefined roles.
 */
enum class PermissionRoleType {
    PREDEFINED,
    CUSTOM
}

/**
 * A role that exists in every organization: its code, texts, membership, context, the earlier
 * identifiers it maps to and which rights can be configured on it.
 */
abstract class PredefinedRoleDescriptor {
    abstract val code: RoleCode
    abstract val title: String
    abstract val description: String
    abstract val membershipType: PermissionRoleMembershipType
    abstract val contextType: PermissionContextType
    /**
     * The identifier that the role maps to from before; null when there is none.
     */
    abstract val oldCode: String?
    abstract val oldCategory: String?
    abstract val immutableRights: Boolean

    /**
     * Whether right can be configured on this role.
     */
    abstract fun acceptsRight(right: Right): Boolean
}
