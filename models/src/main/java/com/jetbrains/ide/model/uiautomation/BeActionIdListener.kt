/*
 * Defines a listener that carries an action identifier along with the reaction signal and override
 * flag it inherits, and serializes it through its companion marshaller. The companion's write
 * emits the object's id, the signal, the flag and then the identifier string. Its read consumes
 * them in that same order and reattaches the id with withId. The public secondary constructor
 * creates a fresh signal, while read and deepClone use the private primary constructor to pass in
 * an existing or cloned signal.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.print

class BeActionIdListener private constructor(
  val actionId: kotlin.String,
  _reaction: RdSignal<BeData>,
  overrideDefault: kotlin.Boolean = false
) : BeActionListener(_reaction, overrideDefault) {
  //companion
  
  companion object : com.jetbrains.rd.framework.IMarshaller<BeActionIdListener> {
    override val _type: kotlin.reflect.KClass<BeActionIdListener> = BeActionIdListener::class
    override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(-5482928513122704997)
    
    /**
     * The read order must match write: id, reaction, flag, then actionId. Reading the string
     * before the flag would misalign every later field in the buffer.
     */
    override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): BeActionIdListener  {
      val _id = com.jetbrains.rd.framework.RdId.read(buffer)
      val reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
      val overrideDefault = buffer.readBool()
      val actionId = buffer.readString()
      
      return BeActionIdListener(actionId, reaction, overrideDefault).withId(_id)
    }
    
    override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: BeActionIdListener)  {
      value.rdid.write(buffer)
      RdSignal.write(ctx, buffer, value._reaction)
      buffer.writeBool(value.overrideDefault)
      buffer.writeString(value.actionId)
    }
    
    
  }
  //secondary constructor
  constructor(
    actionId: kotlin.String,
    overrideDefault: kotlin.Boolean = false
  ) : this(
    actionId,
    RdSignal<BeData>(AbstractPolymorphic(BeData)),
    overrideDefault
  )
  
  //pretty print
  override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter)  {
    printer.println("BeActionIdListener (")
    printer.indent {
      print("actionId = "); actionId.print(printer); println()
      print("reaction = "); _reaction.print(printer); println()
      print("overrideDefault = "); overrideDefault.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeActionIdListener   {
    return BeActionIdListener(
      actionId,
      _reaction.deepClonePolymorphic(),
      overrideDefault
    )
  }
}
