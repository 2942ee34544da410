package circlet

import libraries.coroutines.extra.Lifetime

/**
 * Messages passed between the tabs of one client (a browser's tabs) under a topic: the workspace's theme,
 * the chat's drafts. A client with one window has none.
 */
interface BrowserTabsBus {
    fun send(topic: String, message: String)

    /**
     * The handler gets the messages of topic only, for as long as lifetime lasts.
     */
    fun subscribe(lifetime: Lifetime, topic: String, handler: (String) -> Unit)
}
