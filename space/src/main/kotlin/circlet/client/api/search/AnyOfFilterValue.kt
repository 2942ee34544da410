package circlet.client.api.search

/**
 * The value of a filter that matches any of its values; an empty one matches nothing in particular.
 */
interface AnyOfFilterValue {
    /**
     * ChannelFilterValue, for example, reports empty exactly when its channel is null.
     */
    fun isEmpty(): Boolean
}
