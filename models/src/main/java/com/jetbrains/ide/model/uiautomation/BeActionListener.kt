/*
 * Declares the abstract base for listeners that own a BeData reaction signal and an
 * overrideDefault flag, and it exposes the signal outward only as an ISignal. Its companion
 * handles instances whose concrete type id is not recognized. It parses the shared prefix (id,
 * signal, flag) and wraps whatever bytes remain in BeActionListener_Unknown.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal

abstract class BeActionListener (
  protected val _reaction: RdSignal<BeData>,
  val overrideDefault: kotlin.Boolean = false
) : RdBindableBase() {
  //companion
  
  companion object : IAbstractDeclaration<BeActionListener> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeActionListener  {
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      val reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
      val overrideDefault = buffer.readBool()
      // the rest of the unknown subtype's data is kept as raw bytes
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return BeActionListener_Unknown(reaction, overrideDefault, unknownId, unknownBytes).withId(_id)
    }
    
    
  }
  //fields
  val reaction: ISignal<BeData> get() = _reaction
  //initializer
  init {
    // Registering the signal as a bindable child ties its binding to this listener's binding.
    bindableChildren.add("reaction" to _reaction)
  }
}
