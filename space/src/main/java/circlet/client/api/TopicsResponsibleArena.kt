/*
 * Extension arena for TopicsResponsibleRecord under prefix "tpcresp_". Its parent getter returns
 * TopicArena, which ties it to that deprecated arena.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

@Deprecated("Topics are removed on 2023-09-04, but this class is kept for backward compatibility with the old clients")
object TopicsResponsibleArena : ExtArena<TopicsResponsibleRecord> {
    override val prefix: String = "tpcresp_"
    override val single: Boolean = false
    override val parent: TopicArena
        get() = TopicArena
}
