/*
 * Pairs membership events with counts for one profile; key joins each id_count, e.g.
 * MergeMshp-a_2-b_1.
 */
package circlet.client.api

import circlet.platform.api.Ref

class TD_MergedEvent(val events: Array<Pair<TD_Membership, Int>>, val profile: Ref<TD_MemberProfile>) {
    val key = "MergeMshp-" + events.joinToString("-") { it.first.id + "_" + it.second }
}
