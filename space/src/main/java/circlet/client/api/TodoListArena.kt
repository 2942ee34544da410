package circlet.client.api

import circlet.platform.api.Arena

/**
 * single is true: one to-do list record per arena, under prefix "Todl".
 */
object TodoListArena : Arena<TodoListRecord> {
    override val prefix: String = "Todl"
    override val single: Boolean = true
}
