/*
 * Describes a component's minimum, maximum and preferred sizes as three nullable reactive
 * properties. It extends RdBindableBase, and each property is registered as a named bindable
 * child. The companion marshaller writes the model's RdId and then the three properties in one
 * fixed order, and read consumes them in that same order. The public no-argument constructor
 * starts every size as null. deepClone builds a fresh model from copies of the properties.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ComponentPropertiesModel private constructor(
  private val _minimumSize: RdProperty<DimensionModel?>,
  private val _maximumSize: RdProperty<DimensionModel?>,
  private val _preferredSize: RdProperty<DimensionModel?>,
) : RdBindableBase() {
  companion object : IMarshaller<ComponentPropertiesModel> {
    override val _type: KClass<ComponentPropertiesModel> = ComponentPropertiesModel::class
    override val id: RdId get() = RdId(656477751264346668L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComponentPropertiesModel  {
      // The id comes first because write puts the model's rdid ahead of the properties.
      val _id = RdId.read(buffer)
      // Each property is read with the shared nullable serializer, so a size of null round-trips
      // as null.
      val _minimumSize = RdProperty.read(ctx, buffer, __DimensionModelNullableSerializer) as RdProperty<DimensionModel?>
      val _maximumSize = RdProperty.read(ctx, buffer, __DimensionModelNullableSerializer) as RdProperty<DimensionModel?>
      val _preferredSize = RdProperty.read(ctx, buffer, __DimensionModelNullableSerializer) as RdProperty<DimensionModel?>
      val res = ComponentPropertiesModel(_minimumSize, _maximumSize, _preferredSize)
      // Gives the rebuilt model the RdId read from the buffer instead of leaving it without one.
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComponentPropertiesModel)  {
      value.rdid.write(buffer)
      // Minimum, maximum, then preferred: read expects exactly this order, so changing it here
      // requires the same change there.
      RdProperty.write(ctx, buffer, value._minimumSize)
      RdProperty.write(ctx, buffer, value._maximumSize)
      RdProperty.write(ctx, buffer, value._preferredSize)
    }
    
    /**
     * Wraps DimensionModel's serializer so it also accepts null, and is shared by read and the
     * no-argument constructor.
     */
    private val __DimensionModelNullableSerializer: ISerializer<DimensionModel?> = DimensionModel.nullable()
    
  }
  //fields
  val minimumSize: IProperty<DimensionModel?> get() = _minimumSize
  val maximumSize: IProperty<DimensionModel?> get() = _maximumSize
  val preferredSize: IProperty<DimensionModel?> get() = _preferredSize
  //initializer
  init {
    _minimumSize.optimizeNested = true
    _maximumSize.optimizeNested = true
    _preferredSize.optimizeNested = true
    
    // Each name is paired with its property, so the three entries must stay distinct.
    bindableChildren.add("minimumSize" to _minimumSize)
    bindableChildren.add("maximumSize" to _maximumSize)
    bindableChildren.add("preferredSize" to _preferredSize)
  }
  /**
   * Starts all three sizes as null, each with the shared nullable serializer.
   */
  constructor(
  ) : this(
    RdProperty<DimensionModel?>(null, __DimensionModelNullableSerializer),
    RdProperty<DimensionModel?>(null, __DimensionModelNullableSerializer),
    RdProperty<DimensionModel?>(null, __DimensionModelNullableSerializer)
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("ComponentPropertiesModel (")
    printer.indent {
      // Each property prints through its own print method, one per indented line.
      print("minimumSize = "); _minimumSize.print(printer); println()
      print("maximumSize = "); _maximumSize.print(printer); println()
      print("preferredSize = "); _preferredSize.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): ComponentPropertiesModel   {
    // The clone is built from cloned properties but is given no RdId, unlike a model produced by
    // read.
    return ComponentPropertiesModel(
      _minimumSize.deepClonePolymorphic(),
      _maximumSize.deepClonePolymorphic(),
      _preferredSize.deepClonePolymorphic()
    )
  }
}
