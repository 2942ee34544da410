/*
 * Defines a text-control extension holding a synchronized map from integer keys to notification
 * panel models. The map is registered as a bindable child, so its entries bind together with the
 * extension. The companion marshaller writes the id followed by the map and reads them back in
 * that order. Keys use the Int marshaller and values use the NotificationPanelModel marshaller.
 * Callers reach the map through a mutable viewable interface rather than the concrete RdMap.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NotificationPanelExtension private constructor(
  private val _notificationPanels: RdMap<Int, NotificationPanelModel>
) : TextControlExtension()
{
  
  init {
    // The name notificationPanels is the key under which the map is bound as a child of this
    // extension.
    bindableChildren.add("notificationPanels" to _notificationPanels)
  }
  
  companion object : IMarshaller<NotificationPanelExtension> {
    override val _type: KClass<NotificationPanelExtension> = NotificationPanelExtension::class
    override val id: RdId get() = RdId(6958698088699522777)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPanelExtension  {
      val _id = RdId.read(buffer)
      // The read side uses the same key and value marshallers that the secondary constructor
      // passes, so both sides agree on the encoding.
      val notificationPanels = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, NotificationPanelModel)
      return NotificationPanelExtension(notificationPanels).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPanelExtension)  {
      value.rdid.write(buffer)
      RdMap.write(ctx, buffer, value._notificationPanels)
    }
    
    
  }
  //fields
  val notificationPanels: IMutableViewableMap<Int, NotificationPanelModel> get() = _notificationPanels
  //secondary constructor
  constructor(
  ) : this(
    RdMap<Int, NotificationPanelModel>(FrameworkMarshallers.Int, NotificationPanelModel)
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NotificationPanelExtension (")
    printer.indent {
      print("notificationPanels = "); _notificationPanels.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): NotificationPanelExtension   {
    // The clone wraps a deep clone of the map rather than the original map instance.
    return NotificationPanelExtension(_notificationPanels.deepClonePolymorphic())
  }
}
