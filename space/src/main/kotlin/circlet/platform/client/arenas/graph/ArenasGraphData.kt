package circlet.platform.client.circlet.platform.client.arenas.graph

/**
 * A snapshot from dump(): nodes by provider id, and edges between those ids.
 */
data class ArenasGraphData(val nodes: List<Node>, val edges: List<Edge>) {
    data class Node(val id: String, val inUse: Boolean, val debugInfo: String?)

    data class Edge(val from: String, val to: String)
}
