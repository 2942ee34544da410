/*
 * Wraps one IconModel as a ProtoViewModel, so an icon can stand wherever a view model is expected.
 * The companion's read and write mirror each other: the RdId comes first, then the icon as a
 * polymorphic value. Writing the icon polymorphically lets its concrete IconModel subtype be
 * restored on the other side.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdThemedIconViewModel (
  val icon: IconModel
) : ProtoViewModel() {
  
  companion object : IMarshaller<RdThemedIconViewModel> {
    override val _type: KClass<RdThemedIconViewModel> = RdThemedIconViewModel::class
    override val id: RdId get() = RdId(-8564968672956079829)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdThemedIconViewModel  {
      val _id = RdId.read(buffer)
      val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
      val res = RdThemedIconViewModel(icon)
      // The id read first is attached only after construction, since the constructor takes only
      // the icon.
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdThemedIconViewModel)  {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
    }
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdThemedIconViewModel (")
    printer.indent {
      print("icon = "); icon.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdThemedIconViewModel   {
    // The icon reference is shared rather than copied, and withId is not called here, unlike in
    // read.
    return RdThemedIconViewModel(
      icon
    )
  }
}
