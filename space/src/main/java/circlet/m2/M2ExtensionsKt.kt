/*
 * Builds display names for chat contacts, and an author-only notice for channel items, from a
 * workspace. Names come from a ContactInfoContext made of the workspace client's arena, used as a
 * RefResolver, and the current user's id. The public builder keeps that context in step with the
 * workspace's me property, while the private one reads me once per call. The notice filters an
 * item's suggested participants to users and shows them as profile links and unfurls, with invite
 * and dismiss buttons.
 */
package circlet.m2

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.DetailsWithAttachments
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.Navigator
import circlet.client.api.UnfurlAttachment
import circlet.client.api.UnfurlDetailsProfile
import circlet.client.api.contactName
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MessageButtonStyle
import circlet.client.api.mc.message
import circlet.m2.channel.ChannelItemModel
import circlet.m2.mc.SuggestedUserActionContext
import circlet.platform.api.RefResolver
import circlet.platform.api.Unfurl
import circlet.platform.client.resolve
import circlet.principals.asUser
import circlet.principals.asUserRef
import circlet.principals.isUser
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The context is rebuilt every time me changes, for as long as lt lives; lt defaults to the
 * workspace's own lifetime.
 */
public fun Workspace.contactInfoContext(lt: Lifetime = this.lifetime): Property<ContactInfoContext> =
    lt
        .map(this.me) {
            ContactInfoContext(
                client.arena as RefResolver,
                it.id
            )
        }

/**
 * Uses the private builder's default, so this name carries no prefix.
 */
fun M2ChannelContactInfo.name(workspace: Workspace) = name(contactInfoContext(workspace))

fun M2ChannelContactInfo.nameWithPrefix(workspace: Workspace) = name(contactInfoContext(workspace, withPrefix = true))

/**
 * Unlike the M2ChannelContactInfo overload, the prefix is on by default here, so name(workspace)
 * and nameWithPrefix(workspace) give the same string.
 */
fun M2ChannelContact.name(workspace: Workspace, withPrefix: Boolean = true): String =
    contactName(contactInfoContext(workspace, withPrefix = withPrefix))

fun M2ChannelContact.nameWithPrefix(workspace: Workspace) = name(workspace, withPrefix = true)

/**
 * Takes a one-off snapshot of me.value, so the result does not follow later changes of the current
 * user.
 */
private fun contactInfoContext(workspace: Workspace, withPrefix: Boolean = false) =
    ContactInfoContext(
        workspace.client.arena as RefResolver,
        workspace.me.value.id,
        withPrefix
    )

fun ChannelItemModel.suggestedMemberDetails(workspace: Workspace): DetailsWithAttachments<MCMessage>? {
    // Keeps only suggestions whose details are user principal details; for example, three
    // suggestions of which one is not a user leave two.
    val allSuggestions = suggestedParticipants.filter { it.details is CUserPrincipalDetails }
    val profiles = allSuggestions.mapNotNull { it.asUser }
    val details = profiles.map { Navigator.m.member(it.username).absoluteHref(workspace.server) }
    val refs = allSuggestions.mapNotNull { it.asUserRef }
    val unfurls = refs.map {
        // The resolved profile supplies the username for both the @-title and the profile URL of
        // each unfurl.
        val profile = it.resolve()
        Unfurl(title = "@${profile.username}", url = Navigator.m.member(profile.username).absoluteHref(workspace.server), icon = "", details = UnfurlDetailsProfile(it))
    }

    // The notice is built only when at least one user was suggested and the item's author is the
    // current user; otherwise the result is null.
    return if (allSuggestions.isNotEmpty() && author.isUser(workspace.meID)) {
        message {
            outline("at-small") { text { +"Only visible to you" } }
            section {
                text { +"You've mentioned members that cannot access this channel:" }
                // Joins the profile URLs with commas, so two users give "url1, url2".
                text { +details.joinToString(", ") }
                unfurls.map {
                        linkWithUnfurl(UnfurlAttachment(unfurl = it))
                    }
                group {
                    clientSideButton(text = "Invite", action = SuggestedUserActionContext.invite, style = MessageButtonStyle.PRIMARY)
                    clientSideButton(text = "Do nothing", action = SuggestedUserActionContext.doNothing, style = MessageButtonStyle.REGULAR)
                }
            }
        }
    } else {
        null
    }
}
