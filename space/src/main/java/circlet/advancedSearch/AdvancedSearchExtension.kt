/*
 * Turns full-text search hits into display items: `advancedSearchItemEP` looks up the mapper
 * registered for the class of a hit's details, and each registration below builds an
 * `AdvancedSearchItemMapper` for one details type (application, profile, team, channel, location,
 * project, message). A caller gets a mapper, asks it for `weight(matcher)`, then passes that
 * weight back into `searchItem` to build an `FTSItem` or into `gotoItem` to build a `GotoItem`.
 * Most mappers resolve their refs through getters, so each property read resolves again rather
 * than caching. Lookup failures are logged and produce a null mapper instead of an exception.
 */
package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ChannelSearchDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.GoToLocationData
import circlet.client.api.LocationHitDetails
import circlet.client.api.MatchSnippet
import circlet.client.api.MessageHitDetails
import circlet.client.api.Navigator
import circlet.client.api.ProfileSearchDetails
import circlet.client.api.ProjectHitDetails
import circlet.client.api.TeamHitDetails
import circlet.client.api.fullName
import circlet.gotoEverything.FTSBreadcrumb
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitLink
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.asGotoItem
import circlet.gotoEverything.providers.gotoProfile.ProfileItemParameters
import circlet.gotoEverything.providers.gotoTeamItem
import circlet.gotoEverything.providers.gotoTeamWeight
import circlet.gotoEverything.providers.team
import circlet.m2.contacts.type.threadChatKey
import circlet.m2.extensions.getGotoIcon
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.getChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext
import circlet.principals.asUser
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface
import libraries.priratia.KLoggers
import runtime.batchSource.SectionModel
import runtime.date.formatDateTime
import runtime.matchers.PatternMatcher
import runtime.routing.Location

/**
 * Shared by both failure paths of `advancedSearchItemEP`, so the two error messages come from one
 * logger.
 */
private val log = KLoggers.logger("AdvancedSearchItemEP")

/**
 * Wraps the hit, search context and optional parameters into one `AdvancedSearchItemContext` and
 * selects the mapper by the runtime class of `hit.details`. Any `Throwable` from the lookup is
 * caught and turned into null. `parameters` is read only by the profile registration below.
 */
fun advancedSearchItemEP(hit: EntityHit, context: SearchContext, parameters: Any? = null): AdvancedSearchItemMapper? {
    val mapper = try {
        AdvancedSearchItemEP.getExtension(AdvancedSearchItemContext(hit, context, parameters), hit.details)
    } catch (exc: Throwable) {
        // The exception message, when there is one, is appended in quotes after a colon so it can
        // be told apart from the fixed text.
        log.error(exc, AdvancedSearchItemEP.id + " can't be resolved" + exc.message?.let { ":\"$it\"" })
        null
    }
    // This check also runs after a caught exception, so a thrown lookup logs two errors: the
    // exception and the "not found" line.
    if (mapper == null) {
        // Names the details class that had no mapper, or "NULL" when the hit carries no details at
        // all.
        log.error(AdvancedSearchItemEP.id + " not found for " + (hit.details?.let { it::class.simpleName } ?: "NULL"))
    }
    return mapper
}

/**
 * Context trait keyed by `EntityHitDetails` subclasses; each `register` call pairs one details
 * class with a factory that receives the typed details and the item context.
 */
val AdvancedSearchItemEP: TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext> by ExtensionsContainer.createContextTrait(
    "AdvancedSearch.ItemMapper"
) {
    // Application hits: the mapper reads the application's name and client id and the hit's recent
    // and chat-bot flags.
    register(ApplicationHitDetails::class) { applicationHitDetails, itemContext ->
        object : AdvancedSearchItemMapper {
            private val workspace = itemContext.searchContext.workspace
            // A getter, so every read resolves the ref again; `title` below reads it once while
            // the object is being built, so the ref must already resolve at that point.
            private val application
                get() = applicationHitDetails.ref.resolve()
            private val applicationHit
                get() = itemContext.hit

            override val title: String = application.name
            override val icon: FTSItemIcon by lazy { FTSItemIcon(application.getChatIcon()) }

            // The match score sits in the low bits and fixed flags are ORed above it. Example:
            // score 3, not recent, with a chat bot gives 0x8000 | 3 | 0x10 = 0x8013 (32787); score
            // 0, recent, with a chat bot gives 0x400 | 0x40 | 0x10 = 0x450 (1104).
            override fun weight(matcher: PatternMatcher): Int {
                val score = listOf(application.name, application.clientId).maxOfOrNull { matcher.matchResult(it) } ?: 0
                // Weight flags: matched entity, recently used, has a chat bot
                val entityMatchWeight = if (score > 0) 0x8000 else 0x400
                val recentWeight = if (applicationHitDetails.recent) 0x40 else 0x0
                val chatBotWeight = if (applicationHitDetails.hasChatBot) 0x10 else 0x0
                return score or entityMatchWeight or recentWeight or chatBotWeight
            }

            // Key and score come from the hit and weight from the caller; the hit title comes
            // first, then each snippet highlighted by the matcher as a secondary match.
            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                return FTSItem(
                    key = applicationHit.key,
                    weight = weight,
                    score = applicationHit.score,
                    icon = icon,
                    location = Navigator.extensions.installedApplications.app(application),
                    matches = listOf(
                        SearchHitMatch(applicationHit.title, SearchHitMatchType.Title)
                    ) + applicationHit.snippets.map { snippet ->
                        SearchHitMatch(
                            text = matcher.highlightText(snippet.snippet),
                            type = SearchHitMatchType.Secondary,
                        )
                    },
                )
            }

            override fun gotoItem(
                weight: Int,
                matcher: PatternMatcher,
                section: SectionModel
            ): GotoItem? {
                // Goto entries for applications are built by the shared `asGotoItem`, which is
                // also told whether the app has a chat bot.
                return application.asGotoItem(weight, workspace.client.arena, section, applicationHitDetails.hasChatBot)
            }
        }
    }

    // Profiles use the separate `ProfileItemMapper`; parameters of any other type, or none, are
    // replaced by a default `ProfileItemParameters` for the same workspace.
    register(ProfileSearchDetails::class) { profileDetails, itemContext ->
        val workspace = itemContext.searchContext.workspace
        val hit = itemContext.hit
        ProfileItemMapper(
            workspace,
            hit,
            profileDetails.ref,
            profileDetails.locationsRef,
            profileDetails.membershipRef,
            itemContext.parameters as? ProfileItemParameters ?: ProfileItemParameters(itemContext.searchContext.workspace),
            profileDetails.starred,
            profileDetails.starredTeam,
            profileDetails.recent
        )
    }

    // Team hits: `team` is a getter, so `title` and `weight` each resolve the ref on every call.
    register(TeamHitDetails::class) { teamHitDetails, itemContext ->
        object : AdvancedSearchItemMapper {
            private val teamHit = itemContext.hit

            private val team
                get() = teamHitDetails.ref.resolve()

            override val title: String
                get() = team.name
            override val icon: FTSItemIcon by lazy { FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.TEAM_SMALL)) }

            // Weighting is delegated to the same `gotoTeamWeight` used elsewhere, so team hits
            // rank consistently with other team items.
            override fun weight(matcher: PatternMatcher): Int = gotoTeamWeight(team, matcher, false)

            // Matches are the hit title, the fixed label "Team", then each snippet as
            // "propertyName: snippet" with no matcher highlighting, unlike the application and
            // location mappers.
            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                return FTSItem(
                    key = teamHit.key,
                    weight = weight,
                    score = teamHit.score,
                    icon = icon,
                    location = Navigator.team(teamHitDetails.ref.id),
                    matches = listOf(
                        SearchHitMatch(teamHit.title, SearchHitMatchType.Title),
                        SearchHitMatch("Team", SearchHitMatchType.Secondary),
                    ) + teamHit.snippets.map { snippet ->
                        SearchHitMatch(
                            text = snippet.propertyName + ": " + snippet.snippet,
                            type = SearchHitMatchType.Regular,
                        )
                    },
                )
            }

            override fun gotoItem(
                weight: Int,
                matcher: PatternMatcher,
                section: SectionModel
            ): GotoItem? {
                // Built from the ref alone, so this path does not need the team resolved.
                return gotoTeamItem(teamHitDetails.ref, weight, section)
            }
        }
    }

    // Channels use `ChannelItemMapper`, given the channel and bridge refs plus the
    // participant-match and recent flags.
    register(ChannelSearchDetails::class) { channelHitDetails, itemContext ->
        ChannelItemMapper(
            itemContext.searchContext.workspace,
            channelHitDetails.ref,
            channelHitDetails.bridgeRef,
            itemContext.hit,
            channelHitDetails.matchInParticipants,
            channelHitDetails.recent
        )
    }

    // Location hits: the mapper ranks and labels locations by their slash-separated path.
    register(LocationHitDetails::class) { locationHitDetails, itemContext ->
        object : AdvancedSearchItemMapper {
            private val workspace = itemContext.searchContext.workspace
            private val locationHit = itemContext.hit
            private val location
                get() = locationHitDetails.ref.resolve()
            // Recomputed from a freshly resolved location on every read; `weight` and `searchItem`
            // each read it.
            private val path
                get() = location.slashSeparatedPath()

            override val title: String
                get() = location.name
            override val icon: FTSItemIcon by lazy { FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.LOCATION_SMALL)) }

            override fun weight(matcher: PatternMatcher): Int {
                // ORing in 128 (bit 0x80) keeps every location at least 128 even with no match.
                // Example: a path match of 5 gives 133.
                val pathWeight = matcher.matchResult(path)
                return pathWeight or 128
            }

            // The key is built from the location id rather than the hit key used by other mappers.
            // The path line is shown only when the hit has no snippets, and `listOfNotNull` drops
            // the null otherwise.
            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                return FTSItem(
                    key = "location/${location.id}",
                    weight = weight,
                    score = locationHit.score,
                    icon = icon,
                    location = Navigator.team(teamLocationId = locationHitDetails.ref.id),
                    matches = listOfNotNull(
                        SearchHitMatch(locationHit.title, SearchHitMatchType.Title),
                        if (locationHit.snippets.isEmpty()) SearchHitMatch(path, SearchHitMatchType.Secondary) else null
                    ) + locationHit.snippets.map { snippet ->
                        SearchHitMatch(
                            text = matcher.highlightText(snippet.snippet),
                            type = SearchHitMatchType.Secondary,
                        )
                    }
                )
            }

            override fun gotoItem(
                weight: Int,
                matcher: PatternMatcher,
                section: SectionModel
            ): GotoItem? {
                // Builds a new ref from the resolved location's id and arena id in the client
                // arena; `nameMatch` is always false here.
                return GoToLocationData(
                    Ref(location.id, location.arenaId, workspace.client.arena),
                    nameMatch = false
                ).asGotoItem(weight, section)
            }
        }
    }

    // Project hits: one project link is used for the main location and five section links.
    register(ProjectHitDetails::class) { projectHitDetails, itemContext ->
        object : AdvancedSearchItemMapper {
            private val projectHit = itemContext.hit

            private val project
                get() = projectHitDetails.ref.resolve()
            // A getter, so each use resolves the project and builds the link from its key again.
            private val projectLink
                get() = Navigator.ns.project(project.key)

            override val title: String
                get() = project.name
            override val icon: FTSItemIcon by lazy { FTSItemIcon(ChatIcon.Project(project)) }

            // Takes the best match over name, key and description (description is left out when
            // null) and ORs it with 4194304, which is 0x400000. Example: a best match of 10 gives
            // 4194314.
            override fun weight(matcher: PatternMatcher): Int {
                val maxWeight = listOfNotNull(
                    project.name,
                    project.key.key,
                    project.description
                ).maxOfOrNull { matcher.matchResult(it) } ?: 0
                return 4194304 or maxWeight
            }

            // Besides the title and fixed "Project" label, each snippet is added unhighlighted;
            // `additionalLinks` always lists the same five project sections in this order.
            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                return FTSItem(
                    key = projectHit.key,
                    weight = weight,
                    score = projectHit.score,
                    icon = icon,
                    location = projectLink,
                    matches = listOfNotNull(
                        SearchHitMatch(project.name, SearchHitMatchType.Title),
                        SearchHitMatch("Project", SearchHitMatchType.Secondary),
                    ) + projectHit.snippets.map { snippet ->
                        SearchHitMatch(
                            text = snippet.snippet,
                            type = SearchHitMatchType.Regular,
                        )
                    },
                    additionalLinks = listOf(
                        SearchHitLink(
                            "Issues",
                            projectLink.issues(),
                            CircletFontIconTypeface.ISSUE_SMALL
                        ),
                        SearchHitLink(
                            "Documents",
                            projectLink.documents(),
                            CircletFontIconTypeface.DOCS_SMALL
                        ),
                        SearchHitLink(
                            "Jobs",
                            projectLink.jobsOverview(true),
                            CircletFontIconTypeface.AUTOMATION_SMALL
                        ),
                        SearchHitLink(
                            "Packages",
                            projectLink.packages(),
                            CircletFontIconTypeface.PACKAGES_SMALL
                        ),
                        SearchHitLink(
                            "Repositories",
                            projectLink.repositories(),
                            CircletFontIconTypeface.REPO_SMALL
                        ),
                    ),
                )
            }

            override fun gotoItem(
                weight: Int,
                matcher: PatternMatcher,
                section: SectionModel
            ): GotoItem? {
                // Uses the project id, so this key differs from the hit key used in `searchItem`.
                val key = "project/${project.id}"

                // Pairs each searchable text with a label recording which field it was; the
                // description pair is omitted when there is no description.
                val fullNameAndMatch = listOfNotNull(
                    (project.name to "name"),
                    (project.key.key to "key"),
                    project.description?.let { it to "description" }
                )
                // `maxByOrNull` keeps the first pair with the highest score, so on a tie name wins
                // over key and key over description.
                val matchResult = fullNameAndMatch.maxByOrNull { (text, _) ->
                    matcher.matchResult(text)
                }
                val matchType = matchResult?.second
                // The best-matching field becomes the key-match and name-match flags; the last
                // argument is false, and `starred` below is read back from this data.
                val data = GoToEverythingItemProjectData(projectHitDetails.ref, matchType == "key", matchType == "name", false)

                // When the name matched best only the name is shown; otherwise the key is
                // appended. Example: a best match on key "ABC" for project "Backend" shows
                // "Backend (ABC)".
                return GotoItem(
                    key,
                    weight,
                    if (data.nameMatch) project.name
                    else "${project.name} (${project.key.key})",
                    GotoProject(key, project, data),
                    ChatIcon.Project(project),
                    alias = listOf("Namespace"),
                    starred = data.starred,
                    section = section,
                )
            }
        }
    }

    // Message hits: the mapper shows the author or the reader's chat title and links into the chat
    // or thread.
    register(MessageHitDetails::class) { messageHitDetails, itemContext ->
        object : AdvancedSearchItemMapper {
            private val searchContext = itemContext.searchContext
            private val messageHit = itemContext.hit

            // Always empty; the visible title is built in `searchItem` from the author or the chat
            // title instead.
            override val title: String
                get() = ""

            // Resolved once, on first use, and may be null; both the icon and the chat breadcrumb
            // read it.
            private val bridge by lazy { messageHitDetails.bridgeRef.resolveOrNull() }
            // May be null (it is used with `?.`); then the icon falls back to the bridge and the
            // title to the chat title.
            private val author
                get() = message.author.asUser

            // Fallback chain: author avatar, then the bridge's goto icon, then the empty font
            // icon, so an icon is always produced.
            override val icon: FTSItemIcon by lazy {
                author?.let { FTSItemIcon(icon = ChatIcon.Member(it), applyIconTint = true) }
                    ?: (bridge?.ext?.getGotoIcon())?.let { FTSItemIcon(it, applyIconTint = true) }
                    ?: FTSItemIcon(icon = ChatIcon.FontIcon(CircletFontIconTypeface.NO_ICON_SMALL))
            }

            // Text match ORed with 256 (bit 0x100), so an unmatched message still weighs 256.
            override fun weight(matcher: PatternMatcher): Int {
                val messageWeight = matcher.matchResult(message.text)
                return 256 or messageWeight
            }

            // Declared after `weight` uses it, which works because it is a getter; it resolves the
            // message on each read.
            private val message
                get() = messageHitDetails.ref.resolve()

            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                // The reader's details give the chat name shown as the fallback title and as the
                // breadcrumb label, named in the context of the current user in this arena.
                val me = messageHitDetails.readerRef.resolve()
                val threadTitle = me.details.name(
                    ContactInfoContext(
                        searchContext.workspace.client.arena,
                        searchContext.workspace.meID
                    )
                )
                val authorName = author?.name?.fullName()
                // When the hit has no snippets, the whole message text becomes one snippet with an
                // empty property name.
                val snippets = messageHit.snippets.takeIf { it.isNotEmpty() }
                    ?: listOf(MatchSnippet("", message.text))

                // The title is the author's full name, or the chat title when there is no author,
                // with the message time as extra text. A snippet is shown as code only when
                // `isCodeSnippet` is true; false or null are regular. The chat breadcrumb is left
                // out while the "channels" filter is selected, and the "thread" breadcrumb appears
                // only for replies inside a thread.
                return FTSItem(
                    key = messageHit.key,
                    weight = weight,
                    score = messageHit.score,
                    icon = icon,
                    location = if (messageHitDetails.thread != null && messageHitDetails.threadStarter) {
                        // For a message that starts a thread, opens the thread chat keyed by
                        // channel id and message id, falling back to the plain message link when
                        // no chat location is returned.
                        Navigator.im.chat(threadChatKey(messageHitDetails.channel.id, messageHitDetails.ref.id))
                            ?: Navigator.im.message(me.key, messageHitDetails.thread, messageHitDetails.ref.id)
                    } else {
                        // Replies and unthreaded messages link to the message within the reader's
                        // chat, passing the thread when there is one.
                        Navigator.im.message(me.key, messageHitDetails.thread, messageHitDetails.ref.id)
                    },
                    matches = listOf(
                        SearchHitMatch(authorName ?: threadTitle, SearchHitMatchType.Title, formatDateTime(message.time))
                    ) + snippets.map { snippet ->
                        SearchHitMatch(
                            snippet.snippet,
                            if (snippet.isCodeSnippet == true) SearchHitMatchType.CodeSnippet
                            else SearchHitMatchType.Regular
                        )
                    },
                    additionalBreadcrumbs = listOfNotNull(
                        if (!searchContext.selectedFilterKeys.contains("channels")) FTSBreadcrumb(
                            threadTitle,
                            Navigator.im.chat(me.key),
                            bridge?.ext?.getGotoIcon()
                        ) else null,

                        if (messageHitDetails.thread != null && !messageHitDetails.threadStarter) FTSBreadcrumb(
                            "thread",
                            Navigator.im.message(me.key, messageHitDetails.thread, messageHitDetails.ref.id)
                        ) else null

                    )
                )
            }

            // Messages never produce a goto entry; callers get null.
            override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem? {
                return null
            }
        }
    }
}
