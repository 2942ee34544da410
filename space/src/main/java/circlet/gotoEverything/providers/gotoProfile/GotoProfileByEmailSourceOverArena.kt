/*
 * Searches locally held contact records for profiles whose email addresses match the query, giving
 * one goto item per matching email rather than one per person. Records come from the contacts
 * arena through the base class. Each email is scored with a matcher extended by profile context
 * terms, and only positive scores produce items, which are then sorted with the default goto
 * comparator. A separate stars loader for profiles, given the membership and location arena
 * prefixes, supplies the starred flag.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileContactsArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileEmail
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.Property

internal class GotoProfileByEmailSourceOverArena(
    private val me: Property<TD_MemberProfile>,
    private val userBadgeCache: UserStatusBadgeCache,
    lifetime: Lifetime,
    private val workspace: Workspace,
    override val section: SectionModel,
    telemetry: Telemetry?,
    private val excludeMe: Boolean = false
) : BatchSourceOverArena<GotoItem, ProfileContactsRecord>(lifetime, workspace.client, ProfileContactsArena.prefix, false, telemetry, false), WeightedBatchSourceProvider<GotoItem, Int> {
    /**
     * Provides the set of starred profile ids that is checked when each email item is built.
     */
    private val starsLoader: BatchSourceStarsLoader =
        BatchSourceStarsLoader(
            StarredItemKind.Profile,
            lifetime,
            workspace.client,
            telemetry,
            listOf(
                ProfileMembershipArena.prefix,
                ProfileLocationArena.prefix
            )
        )

    override suspend fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<ProfileContactsRecord>
    ): Sequence<GotoItem> = UserTiming.event("GotoContactSource.loadFromArena(${matcher.text})") {
        val profileMatcher = matcher.withContextSuffixes(*profileContextTerms)
        // When the matcher is to be ignored, the result is an empty sequence, still inside the
        // timing event and still sorted.
        if (shouldBeIgnored(matcher)) {
            emptySequence<GotoItem>()
        } else {
            // Example: with excludeMe set, the current workspace user's record is dropped. A
            // remaining record with emails a and b, where only a matches, gives one item, so a
            // person can appear once for each matching email.
            records
                .filterNot { record -> excludeMe && record.id == workspace.me.value.id }
                .flatMap { record ->
                    record.emails.mapNotNull { email ->
                        arenaItem(record, email, profileMatcher, starsLoader.getStarred())
                    }.asSequence()
                }
                .filter { item -> item.weight > 0 }
        }
    }.sortedWith(gotoItemDefaultComparator)

    private fun arenaItem(
        record: ProfileContactsRecord,
        email: TD_ProfileEmail,
        patternMatcher: PatternMatcher,
        starred: Set<String>
    ): GotoItem? {
        // Only the email address is scored; this weight becomes both the data's match value and
        // the item's weight.
        val matchWeight = patternMatcher.matchResult(email.email)
        if (matchWeight > 0) {
            // The profile reference reuses the contacts record id inside the people arena.
            val memberRef = Ref<TD_MemberProfile>(record.id, PeopleArena.prefix, client.arena)
            val (primaryActionText, secondaryActionText) = getProfilePrimarySecondaryActionText(workspace)

            val data = GoToProfileEmailData(
                match = matchWeight,
                email = email.email,
                profile = memberRef,
                location = profileLocation(memberRef),
                membership = profileMembership(memberRef),
                starred = starred.contains(record.id)
            )
            val item = data.asGotoItem(
                weight = matchWeight,
                userBadgeCache = userBadgeCache,
                optionalFeatures = workspace.optionalFeaturesVM,
                section = section,
                gotoItemPrimaryActionText = primaryActionText,
                gotoItemSecondaryActionText = secondaryActionText
            )
            return item
        }

        return null
    }
}
