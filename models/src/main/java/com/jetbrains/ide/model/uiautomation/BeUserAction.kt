/*
 * Defines a button action whose only state is the click signal it hands to BeButtonAction, with a
 * marshaller that sends the rd id and then that signal. Callers use the public no-argument
 * constructor, which creates a fresh Void signal, while read and deepClone use the private one.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeUserAction : BeButtonAction {
  //companion
  
  companion object : IMarshaller<BeUserAction> {
    override val _type: KClass<BeUserAction> = BeUserAction::class
    override val id: RdId get() = RdId(-1719060917321035209L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeUserAction  {
      // The id is read before the signal to mirror write, then reattached with withId so the
      // rebuilt object keeps the sender's identity.
      val _id = RdId.read(buffer)
      val _click = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      return BeUserAction(_click).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeUserAction)  {
      value.rdid.write(buffer)
      RdSignal.write(ctx, buffer, value._click)
    }
    
    
  }
  //primary constructor
  private constructor(
    _click: RdSignal<Unit>
  ) : super(
    _click
  )
  //secondary constructor
  constructor(
  ) : this(
    RdSignal(FrameworkMarshallers.Void)
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeUserAction (")
    printer.indent {
      print("click = "); _click.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeUserAction   {
    // The clone wraps a deep copy of the signal and, unlike read, is not given an id through
    // withId here.
    return BeUserAction(
      _click.deepClonePolymorphic()
    )
  }
}
