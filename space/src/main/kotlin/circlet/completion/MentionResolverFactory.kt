package circlet.completion

import circlet.completion.mentions.ProfileNamesArenaResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.workspaces.Workspace

/**
 * The mentions of a message resolved through [workspace]'s resolvers: the predefined mentions, the members by
 * name, the links to external entities and the server's mention patterns, cached for the workspace's lifetime.
 */
fun createMentionResolver(workspace: Workspace): ResolvedMentionsCache =
    ResolvedMentionsCache(
        workspace.lifetime,
        listOf(
            workspace.predefinedMentionsResolver,
            ProfileNamesArenaResolver(workspace.lifetime, workspace.client),
            workspace.externalEntityLinkResolver,
            workspace.serverMentionPatternResolver
        ),
        workspace.emojisCache
    )
