package circlet.rd.api.impl

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.PR_Project
import circlet.client.api.StarRecord
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.client.api.impl.parse_StarRecord
import circlet.client.api.impl.parse_ToggleableOrderableStateRecord
import circlet.client.api.impl.parse_FrequentlyUsedEmojisRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.warmup.Rd_WarmupExec

/**
 * Registers the records the client reads from arenas (environments, templates, their projects and
 * repositories, warm-ups, profiles, stars, toggled and ordered items' states, frequently used emojis) by their class names.
 */
fun ExtendableSerializationRegistry.registerRecordDeserializers() {
    register(Rd_Workspace::class) { json, context -> parse_Rd_Workspace(json, context) }
    register(RdDevConfiguration::class) { json, context -> parse_RdDevConfiguration(json, context) }
    register(RdRepoConnection::class) { json, context -> parse_RdRepoConnection(json, context) }
    register(Rd_WarmupExec::class) { json, context -> parse_Rd_WarmupExec(json, context) }
    register(PR_Project::class) { json, context -> parse_PR_Project(json, context) }
    register(TD_MemberProfile::class) { json, context -> parse_TD_MemberProfile(json, context) }
    register(StarRecord::class) { json, context -> parse_StarRecord(json, context) }
    register(ToggleableOrderableStateRecord::class) { json, context -> parse_ToggleableOrderableStateRecord(json, context) }
    register(FrequentlyUsedEmojisRecord::class) { json, context -> parse_FrequentlyUsedEmojisRecord(json, context) }
}
