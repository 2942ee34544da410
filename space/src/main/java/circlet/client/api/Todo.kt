package circlet.client.api

import circlet.common.permissions.EditTodoTask
import circlet.common.permissions.ViewTodoTask
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "todo", displayPlural = "To-Do Items", displaySingular = "To-Do Item")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
public interface Todo : Api {
    @Rights(EditTodoTask::class)
    public suspend fun applyModifications(modifications: List<TodoModification>)

    @Rights(ViewTodoTask::class)
    public suspend fun todos(): List<Ref<TodoItemRecord>>

    /**
     * The annotation declares null as dueDate's default for the HTTP layer, matching the Kotlin
     * default, so a caller may send text alone.
     */
    @Rest.Create
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "dueDate", defaultValue = "null")])
    @Rights(EditTodoTask::class)
    @HttpApiDoc("Create a new To-Do item, with an optional due date")
    public suspend fun createTask(text: String, dueDate: KotlinXDate? = null): Ref<TodoItemRecord>

    /**
     * text, dueDate and open all default to null. Per the attached doc text, a field passed as
     * null is left unchanged rather than cleared.
     */
    @Rest.Update
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "text", defaultValue = "null"),
        DefaultParameterValues.Param(name = "dueDate", defaultValue = "null"),
        DefaultParameterValues.Param(name = "open", defaultValue = "null")
    ])
    @Rights(EditTodoTask::class)
    @HttpApiDoc("Update an existing To-Do item. Optional parameters will be ignored when not specified and updated otherwise.")
    public suspend fun updateTask(id: String, text: String? = null, dueDate: KotlinXDate? = null, open: Boolean? = null)

    /**
     * The empty params list records that deleteTask has no defaulted parameters.
     */
    @Rest.Delete
    @DefaultParameterValues(params = [])
    @Rights(EditTodoTask::class)
    @HttpApiDoc("Delete an existing To-Do item")
    public suspend fun deleteTask(id: String)

    /**
     * All three filters default to null. Per the doc, the ones that are given are combined with
     * AND, so passing none leaves the query unfiltered.
     */
    @Rest.Query
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "open", defaultValue = "null"),
        DefaultParameterValues.Param(name = "from", defaultValue = "null"),
        DefaultParameterValues.Param(name = "till", defaultValue = "null")
    ])
    @Rights(ViewTodoTask::class)
    @HttpApiDoc("Get all To-Do items that match given parameters. Parameters are applied as 'AND' filters.")
    public suspend fun getTasks(batchInfo: BatchInfo, open: Boolean? = null, from: KotlinXDate? = null, till: KotlinXDate? = null): Batch<Ref<TodoItemRecord>>

    @Rights(ViewTodoTask::class)
    public suspend fun getHistory(batchInfo: BatchInfo): Batch<Ref<TodoItemRecord>>

    /**
     * Selects items by their text rather than by id.
     */
    @Rights(EditTodoTask::class)
    public suspend fun deleteTasksWithText(text: String)

    /**
     * Unlike every other method here, this one carries no Rights annotation.
     */
    public suspend fun checkDailyDigest()
}
