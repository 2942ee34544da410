package circlet.platform.client

open class ApiDecoratorCollection : ApiDecorator {
    private val decorators = mutableListOf<ApiDecorator>()

    override suspend fun <T> decorateApiCall(apiCall: suspend () -> T): T = combineDecorators(apiCall, decorators)

    fun addDecorator(apiDecorator: ApiDecorator) {
        // An equal decorator that is added again is ignored, so it never wraps a call twice.
        if (decorators.contains(apiDecorator)) return
        decorators.add(apiDecorator)
    }

    /**
     * Recursively combines decorators into one function: wraps [apiCall] with [decorators] until [decorators] is empty.
     * If [decorators] is empty, [apiCall] is invoked directly.
     */
    private suspend fun <T> combineDecorators(apiCall: suspend () -> T, decorators: List<ApiDecorator>): T =
            if (decorators.isEmpty()) {
                apiCall()
            }
            else {
                // The last-added decorator is outermost. With [A, B], B wraps A, which wraps
                // apiCall.
                decorators.last().decorateApiCall {
                    combineDecorators(apiCall, decorators.subList(0, decorators.lastIndex))
                }
            }
}
