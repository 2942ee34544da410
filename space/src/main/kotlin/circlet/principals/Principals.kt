package circlet.principals

import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.englishFullName
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull

/**
 * The profile of a principal that is a user, else null.
 */
val CPrincipal.asUserRef: Ref<TD_MemberProfile>?
    get() = (details as? CUserPrincipalDetails)?.user

/**
 * The profile of a principal that is a user, resolved from the arena it came with, else null.
 */
val CPrincipal.asUser: TD_MemberProfile?
    get() = asUserRef?.resolve()

/**
 * The application a principal stands for, resolved from the arena it came with, else null.
 */
val CPrincipal.asApplication: ES_App?
    get() = (details as? CApplicationPrincipalDetails)?.app?.resolve()

/**
 * The name of the service's own principal, else null.
 */
val CPrincipal.asBuiltInServiceName: String?
    get() = if (details is CBuiltInServicePrincipalDetails) name else null

/**
 * False for any principal that is not a user, because a null id never equals profileId.
 */
fun CPrincipal.isUser(profileId: String): Boolean = asUserRef?.id == profileId

/**
 * A principal that says nothing of who it is: no details and a blank name.
 */
fun isEmpty(principal: CPrincipal): Boolean = principal.details == null && principal.name.isBlank()

/**
 * The name a message's author is shown by before the message's text: "You" for the member
 * [me], else the user's full name, the application's name or the principal's own name.
 */
fun messageAuthorName(author: CPrincipal, me: String): String {
    // The member's own messages are shown as "You" before any name is looked up.
    if (author.isUser(me)) return "You"
    // The user's full name comes first, then the application's name; a principal that is neither
    // falls back to its own name.
    return author.asUser?.englishFullName()
        ?: author.asApplication?.name
        ?: author.name
}

/**
 * The principal of the member this reference points at, named by the member's full name when the
 * profile is at hand.
 */
val Ref<TD_MemberProfile>.asUserPrincipal: CPrincipal
    get() = CPrincipal(resolveOrNull()?.englishFullName() ?: "", CUserPrincipalDetails(this))
