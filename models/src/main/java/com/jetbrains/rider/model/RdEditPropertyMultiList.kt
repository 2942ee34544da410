/*
 * Models an editable multi-select item of a property editor as an rd protocol entity. It holds two
 * plain lists, every selectable choice and the initially chosen ones, plus a reactive optional
 * property for the current selection. The companion marshaller writes the inherited base fields
 * first, then this class's own fields, and read must consume them in exactly that order. The
 * public constructor makes a new empty selection property, while read and deepClone pass an
 * existing one to the private constructor. Both init blocks configure that property and register
 * it as a bindable child so it binds together with this item.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private so that only read and deepClone can supply an already built selection property;
 * allValues and initialValues are fixed lists, and only _values can change after construction.
 */
class RdEditPropertyMultiList private constructor(
  val allValues: List<RdEditPropertyItemComboBoxValue>,
  val initialValues: List<RdEditPropertyItemComboBoxValue>,
  private val _values: RdOptionalProperty<List<RdEditPropertyItemComboBoxValue>>,
  val editMessage: String?,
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

  companion object : IMarshaller<RdEditPropertyMultiList>  {
    override val _type: KClass<RdEditPropertyMultiList> = RdEditPropertyMultiList::class
    /**
     * Constant type id under which this marshaller identifies the class; the getter builds a new
     * RdId with the same value on each access.
     */
    override val id: RdId get() = RdId(-6674147376895883885L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyMultiList  {
      val id = RdId.read(buffer)
      val id_ = buffer.readNullable { buffer.readString() }
      val title = buffer.readString()
      // The binding is read through the polymorphic registry, so its concrete subtype is restored;
      // the result is cast back to the base type.
      val binding_ = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
      val tooltipText = buffer.readNullable { buffer.readString() }
      val showTooltipIcon = buffer.readBool()
      // Both lists are read element by element with the combo-box value marshaller, in the same
      // order that write emits them.
      val allValues = buffer.readList { RdEditPropertyItemComboBoxValue.read(ctx, buffer) }
      val initialValues = buffer.readList { RdEditPropertyItemComboBoxValue.read(ctx, buffer) }
      // Reads the selection property with the list serializer, so the stored value, if any, is a
      // whole list.
      val values_ = RdOptionalProperty.read(ctx, buffer, __RdEditPropertyItemComboBoxValueListSerializer)
      val editMessage = buffer.readNullable { buffer.readString() }
      val _res = RdEditPropertyMultiList(
        allValues,
        initialValues,
        values_,
        editMessage,
        id_,
        title,
        binding_,
        tooltipText,
        showTooltipIcon
      ).withId(id)
      return _res
    }
    
    /**
     * Must emit fields in the same order that read consumes them; any field added, removed or
     * reordered has to change in both methods.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyMultiList)  {
      value.rdid.write(buffer)
      buffer.writeNullable(value.id) { buffer.writeString(it) }
      buffer.writeString(value.title)
      buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
      buffer.writeBool(value.showTooltipIcon)
      buffer.writeList(value.allValues) { v -> RdEditPropertyItemComboBoxValue.write(ctx, buffer, v) }
      buffer.writeList(value.initialValues) { v -> RdEditPropertyItemComboBoxValue.write(ctx, buffer, v) }
      // Writes the property object itself, not just its current list, so the reader rebuilds a
      // bindable property.
      RdOptionalProperty.write(ctx, buffer, value._values)
      buffer.writeNullable(value.editMessage) { buffer.writeString(it) }
    }
    
    
    /**
     * Shared serializer for the selection list, used both by read and by the public constructor.
     */
    private val __RdEditPropertyItemComboBoxValueListSerializer = RdEditPropertyItemComboBoxValue.list()
  }


  //fields
  val values: IOptProperty<List<RdEditPropertyItemComboBoxValue>>
    get() = _values
  
  
  //initializer
  init {
    // Kotlin runs init blocks in declaration order, so this flag is set before the next block
    // registers the property.
    _values.optimizeNested = true
  }
  
  init {
    // Registers the property under the key "values", which ties it to this item's binding
    // lifecycle.
    bindableChildren.add("values" to _values)
  }
  
  /**
   * Creates the selection property with no value, so values stays unset until one of the sides
   * assigns a list.
   */
  constructor(
    allValues: List<RdEditPropertyItemComboBoxValue>,
    initialValues: List<RdEditPropertyItemComboBoxValue>,
    editMessage: String?,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
  ) : this(
    allValues,
    initialValues,
    RdOptionalProperty<List<RdEditPropertyItemComboBoxValue>>(__RdEditPropertyItemComboBoxValueListSerializer),
    editMessage,
    id,
    title,
    binding,
    tooltipText,
    showTooltipIcon
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Prints every field, own fields first and base fields after, each on its own indented line.
    printer.println("RdEditPropertyMultiList (")
    printer.indent {
      print("allValues = "); allValues.print(printer); println()
      print("initialValues = "); initialValues.print(printer); println()
      print("values = "); _values.print(printer); println()
      print("editMessage = "); editMessage.print(printer); println()
      print("id = "); id.print(printer); println()
      print("title = "); title.print(printer); println()
      print("binding = "); binding.print(printer); println()
      print("tooltipText = "); tooltipText.print(printer); println()
      print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdEditPropertyMultiList   {
    // Reuses the lists, binding and strings as they are and deep-clones only the selection
    // property; withId is not called here, so the clone gets no rd id from this method.
    return RdEditPropertyMultiList(
      allValues,
      initialValues,
      _values.deepClonePolymorphic(),
      editMessage,
      id,
      title,
      binding,
      tooltipText,
      showTooltipIcon
    )
  }
}
