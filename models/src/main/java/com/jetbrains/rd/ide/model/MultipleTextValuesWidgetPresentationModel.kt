/*
 * Describes a widget's presentation as a set of reactive members: a selected string, an optional
 * icon, and a signal that carries an optional rectangle when a popup should be shown, on top of
 * the shortcut text, tooltip text and click signal passed to WidgetPresentationModel. The
 * companion marshaller writes the instance id and then all six members, and reads them back in the
 * same order. The public no-argument constructor creates every member empty, with null values. The
 * init blocks register the three members declared here as named bindable children. Printing and
 * deep cloning both cover all six members.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The three members declared here come first in the argument list, and the last three go to the
 * base class, so every call site must keep that order.
 */
class MultipleTextValuesWidgetPresentationModel private constructor(
  private val _selectedValue: RdProperty<String?>,
  private val _icon: RdProperty<IconModel?>,
  private val _showPopup: RdSignal<RectangleModel?>,
  _shortcutText: RdProperty<String?>,
  _tooltipText: RdProperty<String?>,
  _click: RdSignal<MouseEventModel>
) : WidgetPresentationModel(
  _shortcutText,
  _tooltipText,
  _click
) {
  companion object : IMarshaller<MultipleTextValuesWidgetPresentationModel> {
    override val _type: KClass<MultipleTextValuesWidgetPresentationModel> = MultipleTextValuesWidgetPresentationModel::class
    
    /**
     * The fixed id identifies this type to the serializers; the getter builds a new RdId with the
     * same value on each access.
     */
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(5671939256363456921)
    
    /**
     * The order of reads must match write exactly: id, shortcutText, tooltipText, click,
     * selectedValue, icon, showPopup. Any change on only one side makes later members decode from
     * the wrong bytes.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MultipleTextValuesWidgetPresentationModel  {
      val _id = RdId.read(buffer)
      val _shortcutText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _tooltipText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      // Wrapping MouseEventModel in AbstractPolymorphic lets the click signal carry subtypes, not
      // only the base model.
      val _click = RdSignal.read(ctx, buffer, AbstractPolymorphic(MouseEventModel))
      val _selectedValue = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      val _showPopup = RdSignal.read(ctx, buffer, __RectangleModelNullableSerializer)
      // The constructor takes the members in a different order from the one they were read in;
      // withId then attaches the id read first.
      return MultipleTextValuesWidgetPresentationModel(_selectedValue, _icon, _showPopup, _shortcutText, _tooltipText, _click).withId(_id) as MultipleTextValuesWidgetPresentationModel
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MultipleTextValuesWidgetPresentationModel)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._shortcutText)
      RdProperty.write(ctx, buffer, value._tooltipText)
      RdSignal.write(ctx, buffer, value._click)
      RdProperty.write(ctx, buffer, value._selectedValue)
      RdProperty.write(ctx, buffer, value._icon)
      RdSignal.write(ctx, buffer, value._showPopup)
    }
    
    /**
     * These serializers are shared by read and by the no-argument constructor, so a property
     * created locally and one read from the wire use the same marshallers.
     */
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    private val __RectangleModelNullableSerializer = RectangleModel.nullable()
    
    /**
     * Fields are printed with the three members declared here first, which is not the order used
     * on the wire.
     */
    private fun printFields(__model: MultipleTextValuesWidgetPresentationModel, __printer: PrettyPrinter, __indentPrinter: PrettyPrinter) {
      with (__indentPrinter) {
        print("selectedValue = "); __model._selectedValue.print(__printer); println()
        print("icon = "); __model._icon.print(__printer); println()
        print("showPopup = "); __model._showPopup.print(__printer); println()
        print("shortcutText = "); __model._shortcutText.print(__printer); println()
        print("tooltipText = "); __model._tooltipText.print(__printer); println()
        print("click = "); __model._click.print(__printer); println()
      }
    }
  }
  
  constructor() : this(RdProperty<String?>(null, __StringNullableSerializer), RdProperty<IconModel?>(null, __IconModelNullableSerializer), RdSignal<RectangleModel?>(__RectangleModelNullableSerializer), RdProperty<String?>(null, __StringNullableSerializer), RdProperty<String?>(null, __StringNullableSerializer), RdSignal<MouseEventModel>(AbstractPolymorphic(MouseEventModel))) 
  
  
  
  val selectedValue : IProperty<String?> get() = _selectedValue
  val icon : IProperty<IconModel?> get() = _icon
  val showPopup : ISignal<RectangleModel?> get() = _showPopup
  
  init {
    _selectedValue.optimizeNested = true
    _icon.optimizeNested = true
  }
  
  init {
    // Only the three members declared in this class are added here, each under its property name.
    bindableChildren.add("selectedValue" to _selectedValue)
    bindableChildren.add("icon" to _icon)
    bindableChildren.add("showPopup" to _showPopup)
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("MultipleTextValuesWidgetPresentationModel (")
    printer.indent {
      MultipleTextValuesWidgetPresentationModel.Companion.printFields(this@MultipleTextValuesWidgetPresentationModel, printer, this)
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): MultipleTextValuesWidgetPresentationModel   {
    // Each of the six members is cloned on its own and passed in constructor order, so the clone
    // keeps the same values without sharing member instances.
    return MultipleTextValuesWidgetPresentationModel(_selectedValue.deepClonePolymorphic(), _icon.deepClonePolymorphic(), _showPopup.deepClonePolymorphic(), _shortcutText.deepClonePolymorphic(), _tooltipText.deepClonePolymorphic(), _click.deepClonePolymorphic())
  }
}
