/*
 * Models a path-reference item of a property editor as an rd protocol entity. It holds a fixed
 * initial string and a reactive optional string property for the current path. The companion
 * marshaller writes the inherited base fields first, then the initial value and the property, and
 * read must consume them in that order. The public constructor makes a new empty property, while
 * read and deepClone pass an existing one to the private constructor; the init blocks configure it
 * and register it as a bindable child.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private so that read and deepClone can supply an existing property; initialValue cannot change
 * after construction, while _value can.
 */
class RdEditPropertyReferencePath private constructor(
  val initialValue: String,
  private val _value: RdOptionalProperty<String>,
  id: String?,
  title: String,
  binding: RdEditPropertyBinding?,
  tooltipText: String?,
  showTooltipIcon: Boolean
) : RdEditPropertyItem (
  id,
  title,
  binding,
  tooltipText,
  showTooltipIcon
)
 {
  //companion

  companion object : IMarshaller<RdEditPropertyReferencePath>  {
    override val _type: KClass<RdEditPropertyReferencePath> = RdEditPropertyReferencePath::class
    /**
     * Constant type id under which this marshaller identifies the class.
     */
    override val id: RdId get() = RdId(-8902117030203401172L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyReferencePath  {
      val id = RdId.read(buffer)
      val id_ = buffer.readNullable { buffer.readString() }
      val title = buffer.readString()
      val binding_ = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
      val tooltipText = buffer.readNullable { buffer.readString() }
      val showTooltipIcon = buffer.readBool()
      // initialValue is not nullable, so it is read as a plain string with no presence flag,
      // unlike id and tooltipText.
      val initialValue = buffer.readString()
      // Reads the property object with the framework string serializer, restoring any value it
      // held.
      val value_ = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
      val _res = RdEditPropertyReferencePath(
        initialValue,
        value_,
        id_,
        title,
        binding_,
        tooltipText,
        showTooltipIcon
      ).withId(id)
      return _res
    }
    
    /**
     * Writes fields in exactly the order read consumes them; the two methods must change together.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyReferencePath)  {
      value.rdid.write(buffer)
      buffer.writeNullable(value.id) { buffer.writeString(it) }
      buffer.writeString(value.title)
      buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
      buffer.writeBool(value.showTooltipIcon)
      buffer.writeString(value.initialValue)
      // Writes the property object itself, so the reader can rebuild a bindable property, not just
      // a string.
      RdOptionalProperty.write(ctx, buffer, value._value)
    }
    
    
    /**
     * String serializer shared by read and the public constructor.
     */
    private val __StringSerializer = FrameworkMarshallers.String
  }
  
  //fields
  val value: IOptProperty<String>
    get() = _value
  
  
  //initializer
  init {
    // Set before the next init block registers the property, since init blocks run in declaration
    // order.
    _value.optimizeNested = true
  }
  
  init {
    // Registers the property under the key "value" so it binds and unbinds together with this
    // item.
    bindableChildren.add("value" to _value)
  }
  
  /**
   * Creates the property with no value, so value stays unset until a string is assigned,
   * independently of initialValue.
   */
  constructor(
    initialValue: String,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
  ) : this(
    initialValue,
    RdOptionalProperty<String>(__StringSerializer),
    id,
    title,
    binding,
    tooltipText,
    showTooltipIcon
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdEditPropertyReferencePath (")
    printer.indent {
      print("initialValue = "); initialValue.print(printer); println()
      print("value = "); _value.print(printer); println()
      print("id = "); id.print(printer); println()
      print("title = "); title.print(printer); println()
      print("binding = "); binding.print(printer); println()
      print("tooltipText = "); tooltipText.print(printer); println()
      print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdEditPropertyReferencePath   {
    // Deep-clones only the property and reuses the other fields as they are; no rd id is set here.
    return RdEditPropertyReferencePath(
      initialValue,
      _value.deepClonePolymorphic(),
      id,
      title,
      binding,
      tooltipText,
      showTooltipIcon
    )
  }
}
