package circlet.completion.mentions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.englishFullName
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoTeam
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.platform.client.resolve
import runtime.routing.Location

/**
 * The mention providers by their key: members (`p`, a member's page by username), teams (`t`, the team's page) and
 * a channel's predefined mentions (`m`).
 */
val mention_providers: Map<String, MentionProvider> = listOf(
    object : MentionProvider("p") {
        // A member's page is found by the first name, the username, so the id is not used.
        override fun link(id: String, name1: String): Location = Location("m/$name1")

        // The username is the first name and the English full name the second, so the full name is
        // inserted.
        override fun data(gotoItem: GotoItem): MentionData? =
            (gotoItem.details as? GotoProfile)?.profile?.let { profile -> data(profile.id, profile.username, profile.englishFullName()) }
    },
    object : MentionProvider("t") {
        // A team's page is found by id; the name is not used.
        override fun link(id: String, name1: String): Location = Location("team", mapOf("team" to id))

        // A team has one name, so its mention is typed and recognised only as `@name`.
        override fun data(gotoItem: GotoItem): MentionData? =
            (gotoItem.details as? GotoTeam)?.details?.team?.resolve()?.let { team -> data(team.id, team.name) }
    },
    PredefinedMentionsProvider.instance,
).associateBy { it.key }

/**
 * The names a member is mentioned by: the username and the full name.
 */
fun TD_MemberProfile.mentionVariations(): List<String> = listOf(username, englishFullName()).filter { it.isNotEmpty() }.distinct()

/**
 * The extension and this function would compile to the same static method signature, so this one
 * needs its own JVM name.
 */
@JvmName("mentionVariationsOf")
fun mentionVariations(profile: TD_MemberProfile): List<String> = profile.mentionVariations()
