package circlet.client.api.impl

import circlet.client.api.Todo
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

internal class TodoProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Todo {
    init {
        // Runs once per proxy instance, at construction, so registration always comes before the
        // first API call.
        __service.registerVersion("Todo", "2dc812ff3ccbe40f06f818980cd65dd03e57e7ef")
    }
    override suspend fun applyModifications(modifications: List<TodoModification>): Unit {
        return this.__decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
                putArray("modifications") {
                    modifications.forEach {
                        pushValue {
                            value {
                                jsonify_TodoModification(it, this, this@TodoProxy.__service.registry)
                            }
                        }
                    }
                }
            }
            // The lambda's result is the result of decorateApiCall; here it is Unit, so no
            // response is parsed.
            this.__service.makeCall("Todo", "applyModifications", _payload, true)
        }
    }
    override suspend fun checkDailyDigest(): Unit {
        return this.__decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
            }
            this.__service.makeCall("Todo", "checkDailyDigest", _payload, true)
        }
    }
    override suspend fun createTask(text: String, dueDate: KotlinXDate?): Ref<TodoItemRecord> {
        return this.__decorator.decorateApiCall<Ref<TodoItemRecord>> {
            val _payload = jsonObjectNode {
                put("text", text)
                // A null dueDate omits the key rather than sending a JSON null; a present date is
                // written in its internalCompat form.
                dueDate?.let { put("dueDate", it.internalCompat) }
            }
            // makeCallNotNull plus the parser turns the response into the Ref of the created item.
            this.__service.makeCallNotNull("Todo", "createTask", _payload, true,
                parser = TodoProxyCreateTaskResultClosure1x1())
        }
    }
    override suspend fun deleteTask(id: String): Unit {
        return this.__decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
                put("id", id)
            }
            this.__service.makeCall("Todo", "deleteTask", _payload, true)
        }
    }
    /**
     * The payload carries only the text, with no id.
     */
    override suspend fun deleteTasksWithText(text: String): Unit {
        return this.__decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
                put("text", text)
            }
            this.__service.makeCall("Todo", "deleteTasksWithText", _payload, true)
        }
    }
    override suspend fun getHistory(batchInfo: BatchInfo): Batch<Ref<TodoItemRecord>> {
        return this.__decorator.decorateApiCall<Batch<Ref<TodoItemRecord>>> {
            val _payload = jsonObjectNode {
                // batchInfo is nested as an object under the "batchInfo" key, built by
                // jsonify_BatchInfo with the service registry.
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, this@TodoProxy.__service.registry)
                        }
                    }
                }
            }
            this.__service.makeCallNotNull("Todo", "getHistory", _payload, true,
                parser = TodoProxyGetHistoryResultClosure1x1())
        }
    }
    override suspend fun getTasks(batchInfo: BatchInfo, open: Boolean?, from: KotlinXDate?, till: KotlinXDate?): Batch<Ref<TodoItemRecord>> {
        return this.__decorator.decorateApiCall<Batch<Ref<TodoItemRecord>>> {
            val _payload = jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, this@TodoProxy.__service.registry)
                        }
                    }
                }
                // Each filter is written only when non-null: getTasks(b, open = true, from = null,
                // till = d) sends batchInfo, open and till, but no from key.
                open?.let { put("open", it) }
                from?.let { put("from", it.internalCompat) }
                till?.let { put("till", it.internalCompat) }
            }
            this.__service.makeCallNotNull("Todo", "getTasks", _payload, true,
                parser = TodoProxyGetTasksResultClosure1x1())
        }
    }
    override suspend fun todos(): List<Ref<TodoItemRecord>> {
        return this.__decorator.decorateApiCall<List<Ref<TodoItemRecord>>> {
            // An empty object is still built and sent, so every call goes through the same
            // makeCall path.
            val _payload = jsonObjectNode {
            }
            this.__service.makeCallNotNull("Todo", "todos", _payload, true,
                parser = TodoProxyTodosResultClosure1x1())
        }
    }
    override suspend fun updateTask(
        id: String,
        text: String?,
        dueDate: KotlinXDate?,
        open: Boolean?
    ): Unit {
        return this.__decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
                // id is always present; the other fields appear only when supplied, so
                // updateTask(id, null, null, false) sends just id and open.
                put("id", id)
                text?.let { put("text", it) }
                dueDate?.let { put("dueDate", it.internalCompat) }
                open?.let { put("open", it) }
            }
            this.__service.makeCall("Todo", "updateTask", _payload, true)
        }
    }
}
