/*
 * Holds a grid's setup: its column definitions, how many columns are frozen, and a reactive,
 * nullable backend context-menu property, all in one bindable model. Callers use the public
 * constructor, which starts the property at null. read and deepClone go through the private
 * constructor to pass in a property they already built. Both init blocks run for either
 * constructor and register the column list and the property as named bindable children. The
 * marshaller writes the id, the list, the count and the property in that order, and read reverses
 * it step by step.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeBackendContextMenu
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeDataGridConfiguration private constructor(
  val columnDefinitions: List<BeDataGridColumnDefinition>,
  val frozenColumnCount: Int,
  private val _backendContextMenu: RdProperty<BeBackendContextMenu?>
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<BeDataGridConfiguration> {
    override val _type: KClass<BeDataGridConfiguration> = BeDataGridConfiguration::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-5617438199893884240)
    
    
    /**
     * One nullable serializer instance, shared by read and the secondary constructor, so every
     * property built here accepts a null menu.
     */
    private val __BeBackendContextMenuNullableSerializer = BeBackendContextMenu.nullable()
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridConfiguration  {
      val _id = RdId.read(buffer)
      // Each list element is decoded with the column marshaller, so each column's own id is read
      // inside this object's data.
      val columnDefinitions = buffer.readList { BeDataGridColumnDefinition.read(ctx, buffer) }
      val frozenColumnCount = buffer.readInt()
      // The property is rebuilt through RdProperty.read rather than read as a bare value, pairing
      // with RdProperty.write in write.
      val backendContextMenu = RdProperty.read(ctx, buffer, __BeBackendContextMenuNullableSerializer)
      return BeDataGridConfiguration(columnDefinitions, frozenColumnCount, backendContextMenu).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridConfiguration)  {
      value.rdid.write(buffer)
      buffer.writeList(value.columnDefinitions) { v -> BeDataGridColumnDefinition.write(ctx, buffer, v) }
      buffer.writeInt(value.frozenColumnCount)
      // Writes the property object itself, not just its current value, so read can restore it as a
      // property.
      RdProperty.write(ctx, buffer, value._backendContextMenu)
    }
    
    
  }
  //fields
  val backendContextMenu: IProperty<BeBackendContextMenu?> get() = _backendContextMenu
  //initializer
  init {
    // Set in an init block, so it applies equally to a property made by the secondary constructor
    // or passed in by read or deepClone.
    _backendContextMenu.optimizeNested = true
  }
  
  init {
    // These names label the children; without this registration the list and property would not be
    // tracked as children of this object.
    bindableChildren.add("columnDefinitions" to columnDefinitions)
    bindableChildren.add("backendContextMenu" to _backendContextMenu)
  }
  //secondary constructor
  constructor(
    columnDefinitions: List<BeDataGridColumnDefinition>,
    frozenColumnCount: Int
  ) : this(
    columnDefinitions,
    frozenColumnCount,
    RdProperty(null, BeDataGridConfiguration.__BeBackendContextMenuNullableSerializer)
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeDataGridConfiguration (")
    printer.indent {
      print("columnDefinitions = "); columnDefinitions.print(printer); println()
      print("frozenColumnCount = "); frozenColumnCount.print(printer); println()
      print("backendContextMenu = "); _backendContextMenu.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeDataGridConfiguration   {
    // Clones the column list and the property polymorphically, so the copy does not share them
    // with the original; frozenColumnCount is a plain Int copy.
    return BeDataGridConfiguration(
      columnDefinitions.deepClonePolymorphic(),
      frozenColumnCount,
      _backendContextMenu.deepClonePolymorphic()
    )
  }
}
