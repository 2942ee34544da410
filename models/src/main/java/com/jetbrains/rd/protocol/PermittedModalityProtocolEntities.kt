package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * Helper service that keeps information about modalities are permitted for the protocol objects
 */
@Service
class PermittedModalityProtocolEntities {
  /**
   * Each bindable maps to the modality and the lifetime it was set under, so removal can match the
   * exact pair.
   */
  private val bindables2ModalityStates = ConcurrentHashMap<RdBindableBase, Pair<ModalityState, Lifetime>>()

  fun getPreferableModality(wireable: IRdWireable) : ModalityState? {
    // walk up the parents until the nearest ext
    var current: IRdDynamic? = wireable
    // Stops at the first bindable with a mapping, or at the nearest ext even without one; null if
    // neither is found.
    while (current is RdBindableBase) {
      bindables2ModalityStates[current]?.let { return it.first }
      if (current is RdExtBase) break
      current = current.parent
    }

    return null
  }

  /**
   * Allows pumping under any modality for the given extension while the lifetime is alive
   */
  fun allowAnyModalityPumpingUnder(lifetime: Lifetime, ext : RdExtBase) {
    setModalityForPumping(lifetime, ext, ModalityState.any())
  }

  /**
   * Function sets the preferable ModalityState for the given bindable while the lifetime is alive;
   * on Lifetime termination this mapping will be removed
   */
  fun setModalityForPumping(lifetime: Lifetime, bindable: RdBindableBase, modalityState: ModalityState) {
    // Nothing is registered if the lifetime is already terminated; on termination the same pair
    // returned by bindModality is removed.
    lifetime.bracketIfAliveEx(
      {bindModality(modalityState,lifetime,this,bindable)},
      {unbindModality(this, bindable, it)}
    )
  }

  companion object {
    private val LOG = Logger.getInstance(PermittedModalityProtocolEntities::class.java)

    fun getInstance(): PermittedModalityProtocolEntities = service<PermittedModalityProtocolEntities>()
    fun getInstanceIfApplicationExists() : PermittedModalityProtocolEntities? =
      ApplicationManager.getApplication()?.getService(PermittedModalityProtocolEntities::class.java)

    private fun bindModality(state: ModalityState, lifetime: Lifetime, entities: PermittedModalityProtocolEntities, base: RdBindableBase): Pair<ModalityState, Lifetime> {
      val pair = Pair(state,lifetime)
      val old = entities.bindables2ModalityStates.put(base, pair)
      // Setting the same pair again is allowed silently; only a differing modality or lifetime is
      // reported.
      if (old != null && old != pair) {
        LOG.error("using `setModalityForPumping` repeatedly for the same `bindable` instance, but with different lifetimes or modalities: " +
          "old.modality=${old}.first new.modality=${pair.first} <old.lifetime equals new.lifetime ?>=${old.second == pair.second} old.lifetime=${old}.second new.lifetime=${pair.second} bindable=${base}")
      }
      return pair
    }

    /**
     * Removes only if the stored value is still this pair, so a newer mapping for the same
     * bindable survives.
     */
    private fun unbindModality(entities: PermittedModalityProtocolEntities, base: RdBindableBase, mapping: Pair<ModalityState, Lifetime>) = entities.bindables2ModalityStates.remove(base, mapping)
  }
}
