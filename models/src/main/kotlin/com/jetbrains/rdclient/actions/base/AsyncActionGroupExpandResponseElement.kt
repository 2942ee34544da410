// Stand-in of the thin client: the backend's answer to the expansion of an action group, carried by the coroutine
// context of the group's update so that the nested updates share the one request.
package com.jetbrains.rdclient.actions.base

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import kotlinx.coroutines.Deferred
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AsyncActionGroupExpandResponseElement(val value: Deferred<AsyncActionGroupExpandResponse?>) : AbstractCoroutineContextElement(Key) {
  /**
   * The companion is the key, so context[AsyncActionGroupExpandResponseElement] finds the element;
   * adding a second one to a context replaces the first.
   */
  companion object Key : CoroutineContext.Key<AsyncActionGroupExpandResponseElement>
}
