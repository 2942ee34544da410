/*
 * Describes a style modifier that carries one opacity value, and how it crosses the rd wire. The
 * companion writes the object's rd id and then the float. Read takes them back in the same order,
 * builds a new modifier and puts the id back on it. Print shows it for debugging, and deepClone
 * copies the opacity.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeOpacityModifier(
  val opacity: Float) : BeStyleModifier()
 {
  //companion
  
  companion object : IMarshaller<BeOpacityModifier> {
    override val _type: KClass<BeOpacityModifier> = BeOpacityModifier::class
    
    override val id: RdId get() = RdId(6243660092048763244)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeOpacityModifier {
      // The id is read first because write sends it before the opacity. Changing this order on one
      // side only would misread both fields.
      val _id = RdId.read(buffer)
      val opacity = buffer.readFloat()
      val res = BeOpacityModifier(
        opacity = opacity
      )
      // Puts the sender's id back on the new instance so it matches the object that was written.
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeOpacityModifier) {
      value.rdid.write(buffer)
      buffer.writeFloat(value.opacity)
    }
  }
  //methods
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeOpacityModifier (")
    printer.indent {
      print("opacity = "); opacity.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeOpacityModifier   {
    return BeOpacityModifier(
      opacity
    )
  }
}
