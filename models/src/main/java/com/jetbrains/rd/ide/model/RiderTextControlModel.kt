/*
 * Describes a text-control model that adds a typing-session selection version and a selection to
 * the TextControlModel base, and moves the whole model across the rd protocol. The companion
 * marshaller writes the model field by field in a fixed order and reads it back in that same
 * order, then rebuilds it through the private constructor and restores its RdId. The public
 * constructor starts every reactive member empty with its marshaller. The two init blocks mark the
 * two new properties and register them as bindable children. The print and deepClone methods walk
 * the same members in constructor order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes the two properties this class owns first and passes every other argument to
 * TextControlModel unchanged. This constructor order differs from the wire order used by the
 * companion, where these two properties come last.
 */
class RiderTextControlModel private constructor(
  private val _versionBeforeTypingSession: RdOptionalProperty<SelectionVersion>,
  private val _selection: RdOptionalProperty<SelectionRangeWithVersion>,
  focusOnCreation: Boolean?,
  creationSide: CreationSide,
  _visibleRange: RdOptionalProperty<VisibleRange>,
  _scrolling: RdSignal<ScrollingInfo>,
  _requestFocusFromBackend: RdSignal<RdOpenFileDescriptor>,
  _focusChangedFromFrontend: RdSignal<Boolean>,
  _requestVisibleFromBackend: RdSignal<Unit>,
  _visibleChangedFromFrontend: RdSignal<Boolean>,
  _selectedEditorChangedFromFrontend: RdSignal<Boolean>,
  _isReadonly: RdOptionalProperty<Boolean>,
  _tabSize: RdOptionalProperty<Int>,
  _rightMargin: RdOptionalProperty<Int>,
  _useTab: RdOptionalProperty<Boolean>,
  _indentSize: RdOptionalProperty<Int>,
  _continuousIndentSize: RdOptionalProperty<Int>,
  _smartTabs: RdOptionalProperty<Boolean>,
  _spaceWidth: RdOptionalProperty<Int>,
  _backendReadyForEvents: RdOptionalProperty<Boolean>,
  _doNotSyncState: RdOptionalProperty<Boolean>,
  editorSettings: EditorSettingsModel,
  _editorStateProperties: RdMap<String, String>,
  _specificEditorStateProperties: RdMap<String, SpecificPropertyValueModel>,
  extensions: Array<TextControlExtension>,
  initialState: TextControlInitialState? = null,
  deferFrontendBound: Boolean = false
) : TextControlModel(
    focusOnCreation,
    creationSide,
    _visibleRange,
    _scrolling,
    _requestFocusFromBackend,
    _focusChangedFromFrontend,
    _requestVisibleFromBackend,
    _visibleChangedFromFrontend,
    _selectedEditorChangedFromFrontend,
    _isReadonly,
    _tabSize,
    _rightMargin,
    _useTab,
    _indentSize,
    _continuousIndentSize,
    _smartTabs,
    _spaceWidth,
    _backendReadyForEvents,
    _doNotSyncState,
    editorSettings,
    _editorStateProperties,
    _specificEditorStateProperties,
    extensions,
    initialState,
    deferFrontendBound
)
 {
  
  // Acts as the serializer for this type. The read and write methods must handle exactly the same
  // fields in exactly the same order, because the buffer carries no field names, only values in
  // sequence.
  companion object : IMarshaller<RiderTextControlModel> {
    override val _type: KClass<RiderTextControlModel> = RiderTextControlModel::class
    /**
     * Fixed id that identifies this type when the model is handled by polymorphic serializers. The
     * peer must register the same value, so keep it unchanged.
     */
    override val id: RdId get() = RdId(-2990831082894547488)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderTextControlModel  {
      // The model's own id comes first because write emits value.rdid before any field. It is
      // applied to the rebuilt object at the end through withId.
      val id = RdId.read(buffer) 
      // writeNullable puts a presence marker before the value. When focusOnCreation was null,
      // readNullable returns null and reads no Boolean.
      val focusOnCreation = buffer.readNullable{ buffer.readBool() }
      val creationSide = buffer.readEnum<CreationSide>()
      // The base-class members follow in the order the base constructor declares them, each read
      // with the same marshaller the public constructor gives it. A mismatched marshaller here
      // would shift every later read.
      val visibleRange = RdOptionalProperty.read(ctx, buffer, VisibleRange) 
      val scrolling = RdSignal.read(ctx, buffer, ScrollingInfo) 
      val requestFocusFromBackend = RdSignal.read(ctx, buffer, RdOpenFileDescriptor) 
      val focusChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val requestVisibleFromBackend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) 
      val visibleChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val selectedEditorChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val isReadonly = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val tabSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) 
      val rightMargin = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) 
      val useTab = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val indentSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) 
      val continuousIndentSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) 
      val smartTabs = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val spaceWidth = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) 
      val backendReadyForEvents = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val doNotSyncState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
      val editorSettings = EditorSettingsModel.read(ctx, buffer) 
      val editorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.String) 
      // Map values are polymorphic, so each value carries its own type tag and is resolved through
      // the SpecificPropertyValueModel marshaller.
      val specificEditorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(SpecificPropertyValueModel)) 
      // Each extension is read polymorphically through ctx.serializers, so the array can hold
      // different TextControlExtension subtypes. An empty array yields an empty array.
      val extensions = buffer.readArray {
        ctx.serializers.readPolymorphic<TextControlExtension>(ctx, buffer, TextControlExtension) 
      }
      
      // The optional initial state is absent from the buffer when it was null on the writing side.
      val initialState = buffer.readNullable{ TextControlInitialState.read(ctx, buffer) }
      
      val deferFrontendBound = buffer.readBool()
      // The two members this class adds come last on the wire. Being last lets the base fields
      // keep the same layout that precedes them.
      val versionBeforeTypingSession = RdOptionalProperty.read(ctx, buffer, SelectionVersion)
      val selection = RdOptionalProperty.read(ctx, buffer, SelectionRangeWithVersion)
      
      // Arguments are reordered here into constructor order, which puts the two subclass
      // properties first. The cast returns the result of withId to the concrete type.
      return RiderTextControlModel(
          versionBeforeTypingSession,
          selection,
          focusOnCreation,
          creationSide,
          visibleRange,
          scrolling,
          requestFocusFromBackend,
          focusChangedFromFrontend,
          requestVisibleFromBackend,
          visibleChangedFromFrontend,
          selectedEditorChangedFromFrontend,
          isReadonly,
          tabSize,
          rightMargin,
          useTab,
          indentSize,
          continuousIndentSize,
          smartTabs,
          spaceWidth,
          backendReadyForEvents,
          doNotSyncState,
          editorSettings,
          editorStateProperties,
          specificEditorStateProperties,
          extensions,
          initialState,
          deferFrontendBound
          
      ).withId(id) as RiderTextControlModel
    }
    
    
    /**
     * Mirrors read step for step. Any field added, removed or moved here needs the same change in
     * read, or the peer will decode later fields from the wrong bytes.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderTextControlModel)  {
      // The id is written before all fields so that read can take it first and attach it to the
      // rebuilt model.
      value.rdid.write(buffer)
      buffer.writeNullable(value.focusOnCreation) { buffer.writeBool(it) }
      buffer.writeEnum(value.creationSide)
      RdOptionalProperty.write(ctx, buffer, value._visibleRange)
      RdSignal.write(ctx, buffer, value._scrolling)
      RdSignal.write(ctx, buffer, value._requestFocusFromBackend)
      RdSignal.write(ctx, buffer, value._focusChangedFromFrontend)
      RdSignal.write(ctx, buffer, value._requestVisibleFromBackend)
      RdSignal.write(ctx, buffer, value._visibleChangedFromFrontend)
      RdSignal.write(ctx, buffer, value._selectedEditorChangedFromFrontend)
      RdOptionalProperty.write(ctx, buffer, value._isReadonly)
      RdOptionalProperty.write(ctx, buffer, value._tabSize)
      RdOptionalProperty.write(ctx, buffer, value._rightMargin)
      RdOptionalProperty.write(ctx, buffer, value._useTab)
      RdOptionalProperty.write(ctx, buffer, value._indentSize)
      RdOptionalProperty.write(ctx, buffer, value._continuousIndentSize)
      RdOptionalProperty.write(ctx, buffer, value._smartTabs)
      RdOptionalProperty.write(ctx, buffer, value._spaceWidth)
      RdOptionalProperty.write(ctx, buffer, value._backendReadyForEvents)
      RdOptionalProperty.write(ctx, buffer, value._doNotSyncState)
      EditorSettingsModel.write(ctx, buffer, value.editorSettings)
      RdMap.write(ctx, buffer, value._editorStateProperties)
      RdMap.write(ctx, buffer, value._specificEditorStateProperties)
      // writePolymorphic writes a type tag with each extension, which the readPolymorphic call in
      // read relies on to choose the subtype.
      buffer.writeArray(value.extensions) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      
      buffer.writeNullable(value.initialState) { TextControlInitialState.write(ctx, buffer, it) }
      
      // deferFrontendBound is a plain Boolean and is always present, unlike initialState just
      // above it.
      buffer.writeBool(value.deferFrontendBound)
      // Written after the base fields to match the order in read, even though the constructor
      // takes these properties first.
      RdOptionalProperty.write(ctx, buffer, value._versionBeforeTypingSession)
      RdOptionalProperty.write(ctx, buffer, value._selection)
    }
  }
  // Exposes the backing RdOptionalProperty only as an IOptProperty, so callers see it through the
  // property interface rather than as an RdOptionalProperty. The field itself stays private for
  // the marshaller and clone code.
  val versionBeforeTypingSession: IOptProperty<SelectionVersion> get() = _versionBeforeTypingSession
  val selection: IOptProperty<SelectionRangeWithVersion> get() = _selection
  // Public entry point for code that creates a new model. Every property, signal, map and the
  // EditorSettingsModel starts fresh, built with the marshaller it will use later on the wire.
  // Only focusOnCreation, creationSide, extensions, initialState and deferFrontendBound come from
  // the caller.
  constructor(focusOnCreation: Boolean?, creationSide: CreationSide, extensions: Array<TextControlExtension>, initialState: TextControlInitialState? = null, deferFrontendBound: Boolean = false) : this(
      RdOptionalProperty<SelectionVersion>(SelectionVersion),
      RdOptionalProperty<SelectionRangeWithVersion>(SelectionRangeWithVersion),
      focusOnCreation,
      creationSide,
      RdOptionalProperty<VisibleRange>(VisibleRange),
      RdSignal<ScrollingInfo>(ScrollingInfo),
      RdSignal<RdOpenFileDescriptor>(RdOpenFileDescriptor),
      RdSignal<Boolean>(FrameworkMarshallers.Bool),
      RdSignal<Unit>(FrameworkMarshallers.Void),
      RdSignal<Boolean>(FrameworkMarshallers.Bool),
      RdSignal<Boolean>(FrameworkMarshallers.Bool),
      RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      EditorSettingsModel(),
      RdMap<String, String>(FrameworkMarshallers.String, FrameworkMarshallers.String),
      RdMap<String, SpecificPropertyValueModel>(FrameworkMarshallers.String, AbstractPolymorphic(SpecificPropertyValueModel)),
      extensions,
      initialState,
      deferFrontendBound
  )
  
  // Runs after the TextControlModel constructor, since Kotlin finishes the superclass before the
  // subclass init blocks. It sets optimizeNested only on the two members this class owns.
  init {
    _versionBeforeTypingSession.optimizeNested = true
    _selection.optimizeNested = true
  }
  
  // Registers the two new properties under the names "versionBeforeTypingSession" and "selection".
  // They are added to bindableChildren after whatever the base class has already placed there.
  init {
    bindableChildren.add("versionBeforeTypingSession" to _versionBeforeTypingSession)
    bindableChildren.add("selection" to _selection)
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Prints the model as a parenthesised block. Each field goes on its own indented line, in the
    // same order as the private constructor.
    printer.println("RiderTextControlModel (")
    printer.indent {
      // The subclass properties print first, then the base fields. Inside the indent block, print
      // and println go to the printer passed in.
      print("versionBeforeTypingSession = "); _versionBeforeTypingSession.print(printer); println()
      print("selection = "); _selection.print(printer); println()
      print("focusOnCreation = "); focusOnCreation.print(printer); println()
      print("creationSide = "); creationSide.print(printer); println()
      print("visibleRange = "); _visibleRange.print(printer); println()
      print("scrolling = "); _scrolling.print(printer); println()
      print("requestFocusFromBackend = "); _requestFocusFromBackend.print(printer); println()
      print("focusChangedFromFrontend = "); _focusChangedFromFrontend.print(printer); println()
      print("requestVisibleFromBackend = "); _requestVisibleFromBackend.print(printer); println()
      print("visibleChangedFromFrontend = "); _visibleChangedFromFrontend.print(printer); println()
      print("selectedEditorChangedFromFrontend = "); _selectedEditorChangedFromFrontend.print(printer); println()
      print("isReadonly = "); _isReadonly.print(printer); println()
      print("tabSize = "); _tabSize.print(printer); println()
      print("rightMargin = "); _rightMargin.print(printer); println()
      print("useTab = "); _useTab.print(printer); println()
      print("indentSize = "); _indentSize.print(printer); println()
      print("continuousIndentSize = "); _continuousIndentSize.print(printer); println()
      print("smartTabs = "); _smartTabs.print(printer); println()
      print("spaceWidth = "); _spaceWidth.print(printer); println()
      print("backendReadyForEvents = "); _backendReadyForEvents.print(printer); println()
      print("doNotSyncState = "); _doNotSyncState.print(printer); println()
      print("editorSettings = "); editorSettings.print(printer); println()
      print("editorStateProperties = "); _editorStateProperties.print(printer); println()
      print("specificEditorStateProperties = "); _specificEditorStateProperties.print(printer); println()
      // Prints the extensions array as one value.
      print("extensions = "); extensions.print(printer); println()
      print("initialState = "); initialState.print(printer); println()
      print("deferFrontendBound = "); deferFrontendBound.print(printer); println()
    }
    // The closing parenthesis is printed outside the indent block, so it lines up with the opening
    // line.
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RiderTextControlModel   {
    // Builds a new model through the private constructor. Each reactive member, the editor
    // settings and the extensions array get their own deepClonePolymorphic result.
    // focusOnCreation, creationSide, initialState and deferFrontendBound are passed as the same
    // values, with no clone call.
    return RiderTextControlModel(
      _versionBeforeTypingSession.deepClonePolymorphic(),
      _selection.deepClonePolymorphic(),
      focusOnCreation,
      creationSide,
      _visibleRange.deepClonePolymorphic(),
      _scrolling.deepClonePolymorphic(),
      _requestFocusFromBackend.deepClonePolymorphic(),
      _focusChangedFromFrontend.deepClonePolymorphic(),
      _requestVisibleFromBackend.deepClonePolymorphic(),
      _visibleChangedFromFrontend.deepClonePolymorphic(),
      _selectedEditorChangedFromFrontend.deepClonePolymorphic(),
      _isReadonly.deepClonePolymorphic(),
      _tabSize.deepClonePolymorphic(),
      _rightMargin.deepClonePolymorphic(),
      _useTab.deepClonePolymorphic(),
      _indentSize.deepClonePolymorphic(),
      _continuousIndentSize.deepClonePolymorphic(),
      _smartTabs.deepClonePolymorphic(),
      _spaceWidth.deepClonePolymorphic(),
      _backendReadyForEvents.deepClonePolymorphic(),
      _doNotSyncState.deepClonePolymorphic(),
      editorSettings.deepClonePolymorphic(),
      _editorStateProperties.deepClonePolymorphic(),
      _specificEditorStateProperties.deepClonePolymorphic(),
      extensions.deepClonePolymorphic(),
      initialState,
      deferFrontendBound
    )
  }
}
