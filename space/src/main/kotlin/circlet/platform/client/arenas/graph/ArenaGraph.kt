package circlet.platform.client.circlet.platform.client.arenas.graph

/**
 * Which arenas refer to which: an arena in use keeps the arenas it refers to in use.
 */
interface ArenaGraph {
    val provider: NodeIdProvider

    /**
     * Records edges from one arena to the arenas it refers to; to may be null.
     */
    fun add(from: String, to: Set<String>?)

    fun dump(): ArenasGraphData

    /**
     * Names the nodes of the graph after arenas.
     */
    interface NodeIdProvider {
        fun id(arenaId: String): String

        fun inUse(nodeId: String): Boolean

        fun debugInfo(nodeId: String): String?
    }
}
