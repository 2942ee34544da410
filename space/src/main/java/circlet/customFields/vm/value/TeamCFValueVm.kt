/*
 * Defines the view model for a team custom field value. It adds two things to the shared CFValueVm
 * plumbing: a factory for a searchable team list and a converter from a chosen team to a field
 * value. The companion builds the list factory from a client.
 */
package circlet.customFields.vm.value

import circlet.client.api.TD_Team
import circlet.client.api.fields.type.TeamCFValue
import circlet.client.api.impl.teams
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolve
import circlet.platform.client.xFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.batch.map
import runtime.reactive.Property
import runtime.x.XFilteredListState

/**
 * listState is called with a lifetime owner and optional starting text. cfValueByTeam turns the
 * selected team, or none, into the value to store. Every other argument goes unchanged to
 * CFValueVm.
 */
class TeamCFValueVm(
    lifetime: Lifetime,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<TeamCFValue?>,
    valueChanged: (TeamCFValue) -> Unit,
    val listState: (Lifetimed, String?) -> XFilteredListState<TD_Team>,
    val cfValueByTeam: (TD_Team?) -> TeamCFValue,
) : CFValueVm<TeamCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    companion object {
        /**
         * Each call of the returned lambda creates a new list keyed by team id. It loads pages of
         * batchSize teams (5 unless given) from the teams query, using the typed matcher text and
         * leaving out archived teams. Each returned record is resolved before it reaches the list.
         */
        fun teamListState(
            client: KCircletClient,
            batchSize: Int = 5,
        ): (Lifetimed, String?) -> XFilteredListStateOnFluxBatch<TD_Team> = { lt, initialText ->
            xFilteredListStateOnFluxBatch(
                lt.lifetime,
                client,
                batchSize,
                TD_Team::id,
                initialText,
            ) { matcher, batchInfo ->
                client.api.teams().query(
                    BatchInfo(batchInfo.offset, batchInfo.batchSize),
                    query = matcher.text,
                    withArchived = false
                ).map { it.resolve() }
            }
        }
    }
}
