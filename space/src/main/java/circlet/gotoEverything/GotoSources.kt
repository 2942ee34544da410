/*
 * Builds the providers behind the go-to-everything search from factories registered once, when the
 * object is initialised. Each factory turns a search context, lifetime and telemetry into zero,
 * one or several providers. A factory contributes only when the context supplies a section builder
 * for its key, so the context decides which sections appear. Callers take the weighted providers
 * from weightedSources and wrap each in a batch source with weightedBatchSource or batchSource,
 * supplying the matcher, batch size and lifetime.
 */
package circlet.gotoEverything

import circlet.advancedSearch.SearchContext
import circlet.advancedSearch.WeightedFullTextSearchDataSourceLite
import circlet.batchSource.BatchSourceOverProvider
import circlet.batchSource.WeightedBatchSourceOverProvider
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.internal
import circlet.gotoEverything.providers.GotoLocationSource
import circlet.gotoEverything.providers.GotoScopeSelectorSource
import circlet.gotoEverything.providers.NewItemMenuSource
import circlet.gotoEverything.providers.SandboxSource
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.gotoEverything.providers.teamSources
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSource
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

object GotoSources : SearchSourcesModel<SearchContext>() {
    init {
        // A factory whose section builder is null returns null, and no provider is built for that
        // section.
        registerProvider { ctx, lt, telemetry ->
            ctx.sectionBuilder("scope-selector")?.let {
                GotoScopeSelectorSource(lt, ctx.workspace, it)
            }
        }

        registerProvider { ctx, lt, _ ->
            ctx.sectionBuilder("new-item-menu")?.let {
                NewItemMenuSource(lt, ctx.workspace, it)
            }
        }

        registerProvider { ctx, lt, telemetry ->
            ctx.sectionBuilder("locations")?.let {
                GotoLocationSource(lt, ctx.workspace, telemetry, it)
            }
        }

        registerProvider { ctx, lt, _ ->
            if (ctx.workspace.settings?.internal == true) {
                ctx.sectionBuilder("sandbox")?.let {
                    SandboxSource(lt, ctx, it)
                }
            }
            else {
                null
            }
        }

        // Here the section builder only decides whether the section is shown and is not passed on;
        // an absent section gives an empty list rather than null.
        registerProviders { ctx, _, _ ->
            ctx.sectionBuilder("teams")?.let {
                teamSources(ctx.workspace)
            } ?: emptyList()
        }

        registerProviders { ctx, _, _ ->
            ctx.sectionBuilder("profiles")?.let {
                profileSources(ctx.workspace, ProfileOrgRelation.ANY)
            } ?: emptyList()
        }

        // application (A2P) chats section
        registerProvider { ctx, lt, _ ->
            ctx.sectionBuilder("applications")?.let {
                val (primaryActionText, secondaryActionText) = getProfilePrimarySecondaryActionText(ctx.workspace)
                GotoRecentChatsSourceOverArena(lt, ctx.workspace, primaryActionText, secondaryActionText, it, unreadOnly = false, userStatusBadgeCache = ctx.workspace.userStatusBadgeCache, allowedChatTypes = setOf(ChannelTypeA2P().prefix()))
            }
        }

        // recent channels section
        registerProviders { ctx, lt, _ ->
            ctx.sectionBuilder("channels")?.let {
                // Uses the same action texts as the applications section, but the allowed prefixes
                // cover shared, conversation, public feed and named private chats, so A2P chats
                // appear only in their own section.
                val (primaryActionText, secondaryActionText) = getProfilePrimarySecondaryActionText(ctx.workspace)
                listOfNotNull(
                    GotoRecentChatsSourceOverArena(lt, ctx.workspace, primaryActionText, secondaryActionText, it, unreadOnly = false, userStatusBadgeCache = ctx.workspace.userStatusBadgeCache,
                        allowedChatTypes = setOf(ChannelTypeShared().prefix(), ChannelTypeConversation().prefix(), ChannelTypePublicFeed().prefix(), ChannelTypeNamedPrivate().prefix()))
                )
            } ?: emptyList()
        }

        // Builds one full-text source for each advanced-search entity whose key has a section,
        // ordered by section weight with the highest first. The sort is stable, so entities with
        // equal weights keep their list order.
        registerProviders { ctx: SearchContext, lt, _ ->
            val entities = ctx.workspace.search.advancedSearchEntities.value
            entities.mapNotNull { entityModel ->
                ctx.sectionBuilder(entityModel.key)?.let {
                    it to entityModel
                }
            }.sortedByDescending {
                it.first.weight
            }.map { (section, entityModel) ->
                WeightedFullTextSearchDataSourceLite(lt, ctx, section, entityModel)
            }
        }
    }

    fun weightedSources(
        context: SearchContext,
        lifetime: Lifetime,
        telemetry: Telemetry?
    ): List<WeightedBatchSourceProvider<SortableItem, String>> {
        // Builds every provider for this context, then keeps only the weighted ones. Generic
        // arguments are erased at runtime, so the filter tests only that a provider is a
        // WeightedBatchSourceProvider.
        val providers = sources(context, lifetime, telemetry)
        return providers.filterIsInstance<WeightedBatchSourceProvider<SortableItem, String>>()
    }

    fun <TTag> weightedBatchSource(
        lifetime: Lifetime,
        provider: WeightedBatchSourceProvider<out SortableItem, TTag>,
        batchSize: Int,
        matcher: PatternMatcher,
        inContext: Boolean,
        telemetry: Telemetry?
    ): WeightedBatchSourceOverProvider<SortableItem, TTag> {
        // The first batch is half again as large as later ones, using integer division: a
        // batchSize of 20 gives a first batch of 30, and 5 gives 7.
        return WeightedBatchSourceOverProvider(
            provider,
            matcher,
            lifetime,
            firstBatchSize = batchSize + (batchSize / 2),
            batchSize = batchSize,
            telemetry,
            inContext
        )
    }

    fun <TItem : SortableItem, TTag> batchSource(
        lifetime: Lifetime,
        provider: BatchSourceProvider<out TItem, TTag>,
        matcher: PatternMatcher,
        telemetry: Telemetry?
    ): BatchSource<TItem> {
        // Unlike the weighted variant, this passes no batch sizes or in-context flag, so the
        // constructor's defaults apply.
        val batchSourceOverProvider = BatchSourceOverProvider(
            provider,
            matcher,
            lifetime,
            telemetry = telemetry
        )
        return batchSourceOverProvider
    }
}
