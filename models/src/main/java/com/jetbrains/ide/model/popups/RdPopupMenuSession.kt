/*
 * Models a popup menu session: fixed `parameters` plus an optional property that may later hold a
 * popup menu model of any `IRdPopupMenuModel` implementation. The public constructor starts with
 * an empty property. The private one is used by `read` and `deepClone` to supply an existing
 * property. The `init` block registers the property as a bindable child, so it is bound together
 * with the session. The marshaller writes the id, the parameters and the property state in that
 * order, and `read` restores them in the same order.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Provides access to the popup menu via an RdOptionalProperty
 */
class RdPopupMenuSession private constructor(
  val parameters: RdPopupMenuSessionParameters,
  private val _popupMenu: RdOptionalProperty<IRdPopupMenuModel>
) : RdBindableBase() {
  
  companion object : IMarshaller<RdPopupMenuSession> {
    override val id: RdId get() = RdId(-1195113422598763600)
    
    override val _type: KClass<RdPopupMenuSession> = RdPopupMenuSession::class
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuSession  {
      val id = RdId.read(buffer)
      val parameters = RdPopupMenuSessionParameters.read(ctx, buffer)
      // Wrapping the interface's marshaller in `AbstractPolymorphic` lets the property carry any
      // implementation; the public constructor uses the same wrapper.
      val popupMenu = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(IRdPopupMenuModel))
      return RdPopupMenuSession(parameters, popupMenu).withId(id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuSession)  {
      value.rdid.write(buffer)
      RdPopupMenuSessionParameters.write(ctx, buffer, value.parameters)
      // Only the property's own serialized form is written here; its current value is not written
      // separately.
      RdOptionalProperty.write(ctx, buffer, value._popupMenu)
    }
    
  }
  
  //published optional property
  val popupMenu: IOptProperty<IRdPopupMenuModel> get() = _popupMenu
  
  //initializer
  init {
    // The name "popupMenu" is the key under which the property is bound as a child of this
    // session.
    bindableChildren.add("popupMenu" to _popupMenu)
  }
  
  //constructors
  constructor(parameters: RdPopupMenuSessionParameters) : this(
    parameters,
    RdOptionalProperty(AbstractPolymorphic(IRdPopupMenuModel))
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPopupMenuSession (")
    printer.indent {
      print("parameters = "); parameters.print(printer); println()
      print("popupMenu = "); _popupMenu.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdPopupMenuSession   {
    // `parameters` is an immutable data class and is shared, while the property is cloned
    // polymorphically.
    return RdPopupMenuSession(
      parameters,
      _popupMenu.deepClonePolymorphic()
    )
  }
}
