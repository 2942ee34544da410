/*
 * Collects right objects into fixed arrays by area (project, profile, deployment, global, document
 * and repository) and derives a set of unique codes for rights that may be shared with guests. It
 * also gives each right a display name for its target by checking which marker interface it
 * implements. Two extension functions convert between RightType values and those marker interface
 * classes in both directions. The arrays hold the same right objects that are declared elsewhere
 * in the package.
 */
package circlet.common.permissions

import kotlin.reflect.KClass

val commonProjectRights = arrayOf<Right>(
    ViewResponsibilities,
    ManageResponsibilities,
    ViewAutomationExecution,
    AdminAutomationExecution,
    StartAutomationExecution,
    StopAutomationExecution,
    ViewVaultConnection,
    ModifyVaultConnection,
    DeleteVaultConnection
)

val commonProfileRights: Array<RightImpl> = arrayOf(
    ViewProfile,
    ViewProfileBasic,
    EditProfile,
    EditProfile2,
    DeleteProfile,
    ViewWorkingDays,
    EditWorkingDays,
    ViewLanguages,
    EditLanguages,
    ViewMemberLocations,
    EditMemberLocations,
    ViewMemberLocationMapPoints,
    ViewMemberMemberships,
    ViewPrivateCustomColumns,
    ViewRestrictedCustomColumns,
    EditAuthenticationSessions,
    EditOAuthConsents,
    CreatePermanentTokens,
    EditPermanentTokens,
    SetUpTwoFactorAuthentication,
    EditTwoFactorAuthentication,
)

val deploymentRights = arrayOf<Right>(
    ReadDeployments,
    WriteDeploymentEvents,
    WriteDeployTargets
)

val globalDeploymentRights = arrayOf<EditDeployTargetCustomFields>(
    EditDeployTargetCustomFields
)

val internalGlobalRights = arrayOf<Right>(
    EditFeatureFlags,
    EditLoggers
)

val commonGlobalRights = arrayOf<Right>(
    EditRoles,
    ViewRoles
)

/**
 * The list is reduced to a Set of uniqueCode values. Callers therefore test membership by code
 * rather than by object, and a right listed twice collapses to one entry.
 */
val sharableGuestRightCodes = listOf<Right>(
    DeleteProfile,
    EditAuthenticationSessions,
    EditLanguages,
    EditOAuthConsents,
    EditPermanentTokens,
    EditProfile,
    EditProfile2,
    EditTwoFactorAuthentication,
    ViewLanguages,
    ViewProfile,
    ViewProfileBasic,
).map { it.uniqueCode }.toSet()

val commonDocumentRights = arrayOf<Right>(
    ViewFoldersMetadata,
    ViewDocuments,
    EditDocuments,
    ManageDocuments,
    ManageDocuments2,
    ArchiveDocuments,
    DeleteDocumentsForever,
    CreateDocuments,
    CreateBooks,
    ViewBook,
    ImportBooks,
    ViewBookItems,
    EditBookItems,
    AdministrateBook
)

val commonProjectRepositoryRights = arrayOf<Right>(
    ReadRepository,
    WritePackages,
    WriteRepository,
    DeletePackages,
    AdminRepository
)

/**
 * Returns a nice name of target for the right, that will be displayed to the user.
 */
public fun Right.target(): String {
    // The first matching branch wins, so a right that implements more than one marker interface
    // gets the label of the earliest one in this order. For example, StartAutomationExecution is a
    // ProjectRight and yields "Namespaces".
    return when (this) {
        is GlobalRight -> {
            "Global"
        }
        is DocumentRight -> {
            "Documents"
        }
        is DocumentFolderRight -> {
            "Documents"
        }
        is ProfileRight -> {
            "Member profiles"
        }
        is TeamRight -> {
            "Teams"
        }
        is ChannelRight -> {
            "Channel"
        }
        is ProjectRight -> {
            "Namespaces"
        }
        else -> {
            // A right that implements none of the listed interfaces throws IllegalStateException
            // here instead of returning a label.
            error("Unknown right $uniqueCode")
        }
    }
}

fun KClass<out Right>.toType(): RightType? {
    // Classes are compared by equality, not by subtyping, so only the marker interface classes
    // themselves match. Passing a concrete right's class, such as StartConversations::class, falls
    // through to else and returns null.
    return when (this) {
        GlobalRight::class -> RightType.Global
        ProjectRight::class -> RightType.Project
        ProfileRight::class -> RightType.Profile
        TeamRight::class -> RightType.Team
        ChannelRight::class -> RightType.Channel
        DocumentRight::class -> RightType.Document
        DocumentFolderRight::class -> RightType.DocumentFolder
        else -> null
    }
}

/**
 * This is the inverse of toType for the seven listed types; any other RightType value returns
 * null.
 */
fun RightType.toKClass(): KClass<out Right>? {
    return when (this) {
        RightType.Global -> GlobalRight::class
        RightType.Project -> ProjectRight::class
        RightType.Profile -> ProfileRight::class
        RightType.Team -> TeamRight::class
        RightType.Channel -> ChannelRight::class
        RightType.Document -> DocumentRight::class
        RightType.DocumentFolder -> DocumentFolderRight::class
        else -> null
    }
}
