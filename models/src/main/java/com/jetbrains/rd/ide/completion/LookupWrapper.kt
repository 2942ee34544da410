package com.jetbrains.rd.ide.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupFocusDegree
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.runInEdt
import org.jetbrains.concurrency.Promise
import java.util.concurrent.atomic.AtomicBoolean

interface LookupWrapper {
  var prefix: String
  var selectedIndex: Int
  var lookupFocusDegree: LookupFocusDegree

  /**
   * Called for index ranges the lookup does not yet hold; the returned promise supplies the
   * elements for that range.
   */
  fun setMissingItemHandler(handler: (IntRange) -> Promise<List<LookupElement>>)
  fun addListener(listener: LookupWrapperListener)
  /** @return Promise that is resolved when the lookup received the items */
  fun setVisibleItemsAsync(items: List<LookupElement>, itemCount: Int): Promise<Unit>
  fun queryItems(indices: IntRange): Promise<List<LookupElement>>
  fun hide()
  fun show()

  /**
   * Keeps [this] [LookupWrapper] in sync with [wrapper].
   */
  fun mirrorFrom(wrapper: LookupWrapper, eventMask: LookupWrapperListener.EventMask = LookupWrapperListener.EventMask()) {
    // Items the mirror lacks are fetched from the source, so both lookups share one item list.
    setMissingItemHandler { indices -> wrapper.queryItems(indices) }

    // the mirror is only shown once the source is shown and the first items have arrived
    val uiIsShown = AtomicBoolean(false)
    val firstItemsReceived = AtomicBoolean(false)
    wrapper.addListener(object : LookupWrapperListener {
      // updates are applied under the client that set up the mirroring
      private val ownerId = ClientId.current
      private fun runWithOwnerClient(task: () -> Unit) {
        ClientId.withExplicitClientId(ownerId, task)
      }

      override fun prefixChanged(prefix: String) {
        if (!eventMask.ignorePrefixChange) {
          runWithOwnerClient { this@LookupWrapper.prefix = prefix }
        }
      }

      override fun selectedIndexChanged(index: Int) {
        if (!eventMask.ignoreSelectedIndexChange) {
          runWithOwnerClient {
            this@LookupWrapper.selectedIndex = index
          }
        }
      }

      override fun focusDegreeChanged(lookupFocusDegree: LookupFocusDegree) {
        if (!eventMask.ignoreFocusDegreeChange) {
          runWithOwnerClient {
            this@LookupWrapper.lookupFocusDegree = lookupFocusDegree
          }
        }
      }

      override fun visibleItemsChanged(items: List<LookupElement>, itemCount: Int) {
        if (!eventMask.ignoreVisibleItemsChange) {
          runWithOwnerClient {
            // State is copied only after the mirror has taken the items, so the selected index is
            // never applied to a list that does not yet contain it.
            this@LookupWrapper.setVisibleItemsAsync(items, itemCount).onSuccess {
              runInEdt {
                // the state is synchronized each time a portion of new elements is received
                this@LookupWrapper.lookupFocusDegree = wrapper.lookupFocusDegree
                // Focus degree, selection and prefix are read from the source at this moment, not
                // taken from the event, so events the mask drops are still caught up here.
                this@LookupWrapper.selectedIndex = wrapper.selectedIndex
                this@LookupWrapper.prefix = wrapper.prefix

                // Showing needs both flags; whichever of shown() or the first item delivery comes
                // last calls show().
                if (uiIsShown.get()) {
                  this@LookupWrapper.show()
                } else {
                  // showing is deferred until the source lookup is shown
                  firstItemsReceived.set(true)
                }
              }
            }
          }
        }
      }

      /** make sure the mirror is reset, otherwise it could be left in a visible state */
      override fun hidden() {
        if (!eventMask.ignoreHiding) {
          runWithOwnerClient {
            this@LookupWrapper.hide()
          }
        }
      }

      override fun shown() {
        if (!eventMask.ignoreShowing) {
          runWithOwnerClient {
            // Set before the check so that an item delivery arriving later sees the source as
            // shown.
            uiIsShown.set(true)
            if (firstItemsReceived.get()) {
              this@LookupWrapper.show()
            }
          }
        }
      }
    })
  }
}
