/*
 * Tracks a directed graph of arena node ids and decides which nodes are in use. A node is in use
 * by its own flag, or while its reference counter is non-zero. The flag is taken from
 * provider.inUse when the node is first seen and is later changed through the updates signal. When
 * a node's own flag flips, or an in-use node gains new edges, every node reachable along its edges
 * is incremented or decremented once. Counts of unused nodes go to metrics, throttled.
 */
package circlet.platform.client.circlet.platform.client.arenas.graph

import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.metrics.count
import circlet.platform.metrics.name
import libraries.coroutines.extra.Lifetime
import libraries.priratia.catch
import runtime.Ui
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.fire
import runtime.reactive.throttle

class ArenaLiveGraph(
    private val lifetime: Lifetime,
    private val metrics: ArenaMetrics?,
    override val provider: ArenaGraph.NodeIdProvider,
    private val updates: Signal<Pair<String, Boolean>> = Signal.create()
) : ArenaGraph {

    /**
     * Insertion-ordered, so dump lists nodes in the order they were first seen.
     */
    private val nodes: MutableMap<String, Status> = linkedMapOf()
    /**
     * Adjacency sets keyed by source node; add puts every id used here into nodes too.
     */
    private val edges: MutableMap<String, MutableSet<String>> = linkedMapOf()

    // A node is in use either by itself or while some in-use node references it (refCounter).
    private data class Status(val ownInUse: Boolean, private val refCounter: Int) {
        fun isUse() = ownInUse || refCounter != 0
        fun inc(): Status = copy(refCounter = refCounter + 1)
        fun dec(): Status = copy(refCounter = refCounter - 1)
        fun setConnected(conn: Boolean): Status = copy(ownInUse = conn)
    }

    init {
        val report = Signal.create<Unit>()

        if (metrics != null) {
            // Reports the number of unused nodes at most once every five minutes
            report.throttle(Ui, 5 * 60 * 1_000L).forEach(lifetime) {
                metrics.report {
                    name("cleaner")
                    count(if (nodes.isEmpty()) 0 else nodes.entries.count { (_, v) -> !v.isUse() })
                }
            }
        }

        // Take edges A->B and B->C: when A's own flag turns true, B and C each get counter 1, and
        // when it turns false, both return to 0.
        updates.forEach(lifetime) { (nodeId, inUse) ->
            log.catch({
                "[arenas_graph] failed to recalculate state on updating node statuses: nodeId = $nodeId, inUse = $inUse"
            }) {
                // A node not seen before starts with the reported flag, so prev equals curr and
                // nothing propagates.
                val prev = nodes.getOrPut(nodeId) { Status(inUse, 0) }
                val curr = prev.setConnected(inUse)
                nodes[nodeId] = curr
                if (prev.ownInUse != inUse) {
                    val nodeEdges = edges[nodeId]
                    if (nodeEdges != null) {
                        if (inUse) {
                            updateReachableNodes(nodeEdges) { it.inc() }
                        } else {
                            updateReachableNodes(nodeEdges) { it.dec() }
                        }
                    }
                    report.fire()
                }
            }
        }
    }

    fun trackInUseStatus(arenaId: String, inUse: Source<Boolean>, lt: Lifetime) {
        // Each emitted value goes through updates, keyed by the provider's id for arenaId.
        inUse.forEach(lt) { updates.fire(provider.id(arenaId) to it) }
    }

    override fun add(from: String, to: Set<String>?) {
        log.catch({ "[arenas_graph] failed to add node $from, edges = $to" }) {
            ((to?.toMutableSet() ?: mutableSetOf()) + from).forEach { n ->
                if (!nodes.contains(n)) nodes[n] = Status(provider.inUse(n), 0)
            }
            if (to != null) {
                val prevEdges = edges.getOrPut(from) { mutableSetOf() }
                // Only targets not already present propagate, so repeating add with the same
                // targets leaves counters unchanged.
                val newEdges = to - prevEdges
                prevEdges += to

                if (newEdges.isNotEmpty() && nodes.getValue(from).isUse()) {
                    updateReachableNodes(newEdges) { it.inc() }
                }
            }
        }
    }

    override fun dump(): ArenasGraphData = ArenasGraphData(
        nodes.map { (nodeId, status) -> ArenasGraphData.Node(nodeId, status.isUse(), provider.debugInfo(nodeId)) },
        edges.flatMap { (from, to) ->
            to.map { ArenasGraphData.Edge(from, it) }
        }
    )

    // Applies the update once to every node reachable from the given edges.
    private fun updateReachableNodes(nodeEdges: Collection<String>, update: (Status) -> Status) {
        // marked stops cycles and diamonds from visiting a node twice, so each reachable node
        // changes exactly once per call.
        val marked = mutableSetOf<String>()

        fun updateNode(n: String) {
            if (marked.add(n)) {
                nodes[n] = update(nodes.getValue(n))
                edges[n]?.forEach { updateNode(it) }
            }
        }

        nodeEdges.forEach { updateNode(it) }
    }
}
