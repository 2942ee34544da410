/*
 * Describes the content of a code style options page that travels over the rd protocol. It
 * combines plain values fixed at construction (the options list, the auto-detect button flag and
 * the tip text) with reactive signals and properties that both sides can fire or set. The
 * companion marshaller writes every member in one fixed order and reads them back in that same
 * order, so `read` and `write` must change together. The `init` block registers the options list
 * and each reactive member in `bindableChildren` under its name. `print` and `deepClone` walk the
 * same members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.CodeStyleOptionBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made signals and properties, so `read` can pass in the
 * instances it decoded and `deepClone` can pass in copies. The public constructor creates fresh
 * ones, each with the same marshaller that `read` uses for it. `_reset` goes to the base class
 * rather than to a field here.
 */
class CodeStylePageContent private constructor(
  val options: List<CodeStyleOptionBase>,
  val showAutoDetectButton: Boolean,
  val autoDetectAndConfigureFormattingTip: String,
  private val _autoDetectHelp: RdSignal<Unit>,
  private val _configureFormattingHelp: RdSignal<Unit>,
  private val _runAutodetection: RdSignal<Unit>,
  private val _selectedItemId: RdOptionalProperty<Int>,
  private val _preview: RdOptionalProperty<CodeStylePreviewBase>,
  private val _shouldShowAutoDetectAndConfigureFormattingTip: RdOptionalProperty<Boolean>,
  private val _editorConfigNotification: RdProperty<CodeStyleEditorConfigNotification?>,
  _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset)
{
  //constructor  
  constructor(options: List<CodeStyleOptionBase>, showAutoDetectButton: Boolean, autoDetectAndConfigureFormattingTip: String) : this(
    options,
    showAutoDetectButton,
    autoDetectAndConfigureFormattingTip,
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<CodeStylePreviewBase>(AbstractPolymorphic(CodeStylePreviewBase)),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<CodeStyleEditorConfigNotification?>(null, __CodeStyleEditorConfigNotificationNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void)
  )
  //companion
  
  companion object : IMarshaller<CodeStylePageContent> {
    override val _type: KClass<CodeStylePageContent> = CodeStylePageContent::class
    // Each access builds a new `RdId` from the same constant.
    override val id: RdId get() = RdId(-1027617191188897479L)
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStylePageContent  {
      // The object's own id comes first in the stream and is attached through `withId` only after
      // every other member has been read.
      val rdid = RdId.read(buffer)
      // `write` puts `_reset` right after the id, so it has to be read here, before the options,
      // even though it is the last constructor argument.
      val __resetRead = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val options_size = buffer.readInt()
      // A negative count is rejected with an exception before any list is allocated. A count of 0
      // gives an empty list and reads no elements.
      if (options_size < 0) throw NullPointerException("Length of array is negative: $options_size")
      val options = ArrayList<CodeStyleOptionBase>(options_size)
      for (i in 0 until options_size) {
        // Each option is read polymorphically, so the concrete subtype comes from the stream and
        // the result is cast back to `CodeStyleOptionBase`.
        options.add(ctx.serializers.readPolymorphic(ctx, buffer, CodeStyleOptionBase.Companion) as CodeStyleOptionBase)
      }
      val showAutoDetectButton = buffer.readBool()
      val autoDetectAndConfigureFormattingTip = buffer.readString()
      val _autoDetectHelpRead = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _configureFormattingHelpRead = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _runAutodetectionRead = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      // Each reactive member is read with the marshaller the public constructor gives it, for
      // example Int for the selected item and the nullable wrapper for the notification.
      val _selectedItemIdRead = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _previewRead = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(CodeStylePreviewBase))
      val _shouldShowAutoDetectAndConfigureFormattingTipRead = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _editorConfigNotificationRead = RdProperty.read(ctx, buffer, __CodeStyleEditorConfigNotificationNullableSerializer)
      // Arguments follow the private constructor's order, not the stream order: `__resetRead` was
      // read second but is passed last.
      return CodeStylePageContent(options,showAutoDetectButton,autoDetectAndConfigureFormattingTip,_autoDetectHelpRead,_configureFormattingHelpRead,_runAutodetectionRead,_selectedItemIdRead,_previewRead,_shouldShowAutoDetectAndConfigureFormattingTipRead,_editorConfigNotificationRead,__resetRead).withId(rdid) as CodeStylePageContent
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStylePageContent)  {
      // Mirrors `read` step by step: the id, then `_reset`, then the count and the options, then
      // the plain values, the three signals, the three optional properties and the nullable
      // property.
      value.rdid.write(buffer)
      RdSignal.write(ctx, buffer, value._reset)
      // The size is written before the elements, so `read` knows how many polymorphic options
      // follow. An empty list writes just 0.
      buffer.writeInt(value.options.size)
      for (it in value.options) {
        // The concrete type of each option is written with it, which is what lets `read` rebuild
        // the right subtype.
        ctx.serializers.writePolymorphic(ctx, buffer, it)
      }
      buffer.writeBool(value.showAutoDetectButton)
      buffer.writeString(value.autoDetectAndConfigureFormattingTip)
      RdSignal.write(ctx, buffer, value._autoDetectHelp)
      RdSignal.write(ctx, buffer, value._configureFormattingHelp)
      RdSignal.write(ctx, buffer, value._runAutodetection)
      RdOptionalProperty.write(ctx, buffer, value._selectedItemId)
      RdOptionalProperty.write(ctx, buffer, value._preview)
      RdOptionalProperty.write(ctx, buffer, value._shouldShowAutoDetectAndConfigureFormattingTip)
      RdProperty.write(ctx, buffer, value._editorConfigNotification)
    }
    
    
    // Wraps the notification marshaller so that `editorConfigNotification` can hold null. Its
    // initial value in the public constructor is null.
    private val __CodeStyleEditorConfigNotificationNullableSerializer = CodeStyleEditorConfigNotification.nullable()
  }
  //fields
  val autoDetectHelp: ISignal<Unit> get() = _autoDetectHelp
  /**
   * Each getter exposes the private member through its reactive interface type, so outside code
   * can listen, fire or set without touching the concrete rd class.
   */
  val configureFormattingHelp: ISignal<Unit> get() = _configureFormattingHelp
  val runAutodetection: ISignal<Unit> get() = _runAutodetection
  val selectedItemId: IOptProperty<Int> get() = _selectedItemId
  val preview: IOptProperty<CodeStylePreviewBase> get() = _preview
  val shouldShowAutoDetectAndConfigureFormattingTip: IOptProperty<Boolean> get() = _shouldShowAutoDetectAndConfigureFormattingTip
  val editorConfigNotification: IProperty<CodeStyleEditorConfigNotification?> get() = _editorConfigNotification
  //init
  init {
    // `optimizeNested` is set only on the two properties holding plain Int and Boolean values. The
    // preview and notification properties keep their default.
    _selectedItemId.optimizeNested = true
    _shouldShowAutoDetectAndConfigureFormattingTip.optimizeNested = true
    // The plain values `showAutoDetectButton` and `autoDetectAndConfigureFormattingTip` are not
    // registered, and neither is `_reset`. The names used here match the labels in `print`.
    bindableChildren.add("options" to options)
    bindableChildren.add("autoDetectHelp" to _autoDetectHelp)
    bindableChildren.add("configureFormattingHelp" to _configureFormattingHelp)
    bindableChildren.add("runAutodetection" to _runAutodetection)
    bindableChildren.add("selectedItemId" to _selectedItemId)
    bindableChildren.add("preview" to _preview)
    bindableChildren.add("shouldShowAutoDetectAndConfigureFormattingTip" to _shouldShowAutoDetectAndConfigureFormattingTip)
    bindableChildren.add("editorConfigNotification" to _editorConfigNotification)
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("CodeStylePageContent (")
    printer.indent {
      print("options = "); options.print(printer); println()
      print("showAutoDetectButton = "); showAutoDetectButton.print(printer); println()
      print("autoDetectAndConfigureFormattingTip = "); autoDetectAndConfigureFormattingTip.print(printer); println()
      print("autoDetectHelp = "); _autoDetectHelp.print(printer); println()
      print("configureFormattingHelp = "); _configureFormattingHelp.print(printer); println()
      print("runAutodetection = "); _runAutodetection.print(printer); println()
      print("selectedItemId = "); _selectedItemId.print(printer); println()
      print("preview = "); _preview.print(printer); println()
      print("shouldShowAutoDetectAndConfigureFormattingTip = "); _shouldShowAutoDetectAndConfigureFormattingTip.print(printer); println()
      print("editorConfigNotification = "); _editorConfigNotification.print(printer); println()
      // Reset is printed last, though `write` puts it second.
      print("reset = "); _reset.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): CodeStylePageContent   {
    // The options and every reactive member are deep-cloned, while the Boolean and String values
    // are passed as they are. No `withId` call is made, unlike in `read`.
    return CodeStylePageContent(
      options.deepClonePolymorphic(),
      showAutoDetectButton,
      autoDetectAndConfigureFormattingTip,
      _autoDetectHelp.deepClonePolymorphic(),
      _configureFormattingHelp.deepClonePolymorphic(),
      _runAutodetection.deepClonePolymorphic(),
      _selectedItemId.deepClonePolymorphic(),
      _preview.deepClonePolymorphic(),
      _shouldShowAutoDetectAndConfigureFormattingTip.deepClonePolymorphic(),
      _editorConfigNotification.deepClonePolymorphic(),
      _reset.deepClonePolymorphic()
    )
  }
}
