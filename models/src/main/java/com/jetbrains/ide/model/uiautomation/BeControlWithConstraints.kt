/*
 * Pairs a control with a constraints string and sends the pair over the rd protocol as a subclass
 * of BeControlWithData. The companion reads and writes the object id first, then the content
 * polymorphically, then the constraints. Read and write must keep that exact order to stay
 * compatible with each other.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/** #BeControlWithConstraints : BeControlWithData */
public class BeControlWithConstraints (
      public val constraints: String,
      content: BeControl
) : BeControlWithData(content)
 {
  public companion object : IMarshaller<BeControlWithConstraints> {
    override val _type: KClass<BeControlWithConstraints> = BeControlWithConstraints::class
    
    override val id: RdId get() = RdId(7978321561792709065)
    
    
    /**
     * Reads content before constraints, although the constructor takes them the other way round,
     * because the order follows the wire layout written below.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithConstraints  {
      val _id = RdId.read(buffer)
      val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
      val constraints = buffer.readString()
      // withId stamps the id read from the stream onto the new object, so it keeps the identity it
      // had when written.
      return BeControlWithConstraints(constraints, content).withId(_id) as BeControlWithConstraints
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithConstraints) {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.content)
      buffer.writeString(value.constraints)
    }
  }
  
  override fun print(printer: PrettyPrinter) {
    printer.println("BeControlWithConstraints (")
    printer.indent {
      print("constraints = "); constraints.print(printer); println()
      print("content = "); content.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Deep-copies the content but shares the immutable constraints string. The copy is built without
   * withId, so it does not carry this object's id.
   */
  override fun deepClone(): BeControlWithConstraints   {
    return BeControlWithConstraints(
      constraints,
      content.deepClonePolymorphic()
    )
  }
  
}
