// Stand-in of the thin client: the modalities under which the protocol's messages are pumped. The frontend
// protocol's scheduler here (EdtScheduler) runs its messages on the event thread whatever dialog is open, so every
// modality is permitted already.
package com.jetbrains.rdclient.protocol

interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()

  companion object {
    fun getInstance(): IPermittedModalities = PermittedModalities
  }
}

/**
 * There is nothing to allow, because the protocol's messages already run on the event thread under
 * every modality.
 */
private object PermittedModalities : IPermittedModalities {
  override fun allowPumpProtocolUnderCurrentModality() = Unit
}
