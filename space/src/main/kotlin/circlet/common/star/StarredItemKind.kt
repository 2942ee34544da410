package circlet.common.star

import platform.db.annotations.OrderedEnum

/**
 * A kind of item that a member can star; each kind's stars have an arena of their own, named with its
 * [orderNumber].
 */
enum class StarredItemKind(override val orderNumber: Int) : OrderedEnum {
    /**
     * Each orderNumber names its kind's arena, so changing or reusing a number would point a kind
     * at another arena.
     */
    Team(0),
    Profile(1),
    Project(2),
    Topic(3),
    CodeRepository(4),
    AutomationJob(5),
    HostingSite(6),
    DeployTarget(7),
    Document(8),
    DocumentFolder(9),
    DocumentSubscription(10),
    DocumentFolderSubscription(11)
}
