/*
 * Represents a text control model whose concrete subtype this side cannot name, holding the shared
 * TextControlModel state plus an opaque trailing byte array and a type id. The companion
 * marshaller only writes: it emits the instance's rdid, then every base field in one fixed
 * sequence, then the kept bytes, and it refuses to read. The primary constructor takes ready-made
 * reactive properties, signals and maps, while the secondary one builds fresh ones, each with a
 * marshaller that matches its value type. print renders the known fields through a PrettyPrinter,
 * and deepClone rebuilds the reactive parts but reuses the plain values and the byte array.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Stands in for a [TextControlModel] subtype that is not known on this side.
 * The unread data is kept in [unknownBytes] so it can be written back unchanged.
 */
class TextControlModel_Unknown (
    focusOnCreation: kotlin.Boolean?,
    creationSide: CreationSide,
    _visibleRange: RdOptionalProperty<VisibleRange>,
    _scrolling: RdSignal<ScrollingInfo>,
    _requestFocusFromBackend: RdSignal<RdOpenFileDescriptor>,
    _focusChangedFromFrontend: RdSignal<kotlin.Boolean>,
    _requestVisibleFromBackend: RdSignal<Unit>,
    _visibleChangedFromFrontend: RdSignal<kotlin.Boolean>,
    _selectedEditorChangedFromFrontend: RdSignal<kotlin.Boolean>,
    _isReadonly: RdOptionalProperty<kotlin.Boolean>,
    _tabSize: RdOptionalProperty<kotlin.Int>,
    _rightMargin: RdOptionalProperty<kotlin.Int>,
    _useTab: RdOptionalProperty<kotlin.Boolean>,
    _indentSize: RdOptionalProperty<kotlin.Int>,
    _continuousIndentSize: RdOptionalProperty<kotlin.Int>,
    _smartTabs: RdOptionalProperty<kotlin.Boolean>,
    _spaceWidth: RdOptionalProperty<kotlin.Int>,
    _backendReadyForEvents: RdOptionalProperty<kotlin.Boolean>,
    _doNotSyncState: RdOptionalProperty<kotlin.Boolean>,
    editorSettings: EditorSettingsModel,
    _editorStateProperties: RdMap<kotlin.String, kotlin.String>,
    _specificEditorStateProperties: RdMap<kotlin.String, SpecificPropertyValueModel>,
    extensions: kotlin.Array<TextControlExtension>,
    initialState: TextControlInitialState? = null,
    deferFrontendBound: kotlin.Boolean = false,
    override val unknownId: RdId,
    val unknownBytes: kotlin.ByteArray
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
    deferFrontendBound, 
), IUnknownInstance {
    // The companion object is this class's marshaller, so the class name alone can be used
    // wherever an IMarshaller for it is expected; it supports writing only.
    companion object : IMarshaller<TextControlModel_Unknown> {
        /**
         * Links this marshaller to the Kotlin class whose values it writes.
         */
        override val _type: KClass<TextControlModel_Unknown> = TextControlModel_Unknown::class
        
        /**
         * The getter builds a new RdId around the same constant on every access, so every read of
         * id yields an equal value.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7321520243914779977)
        
        /**
         * Reading through this marshaller always fails, so instances of this class can only come
         * from the two constructors or from deepClone.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlModel_Unknown {
            // NotImplementedError is thrown unconditionally, before anything is taken from the
            // buffer, so the buffer position is left unchanged.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Values are appended to the buffer one after another with no field names, so the order of
         * the calls below fixes the byte layout, and moving or dropping a line shifts every later
         * field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlModel_Unknown) {
            // The instance's own rdid goes first, ahead of any model data; unknownId is not
            // written here.
            value.rdid.write(buffer)
            // focusOnCreation is nullable, so writeNullable handles the null case and the lambda
            // writes the Boolean only when a value is present.
            buffer.writeNullable(value.focusOnCreation) { buffer.writeBool(it) }
            
            
            // creationSide is written through writeEnum rather than as a nested model.
            buffer.writeEnum(value.creationSide)
            // From here to the doNotSyncState line, each reactive member is written by its own
            // type's static write, in the same order as the constructor parameters.
            RdOptionalProperty.write(ctx, buffer, value._visibleRange)
            // Signals are written in the same sequence that the primary constructor receives them.
            RdSignal.write(ctx, buffer, value._scrolling)
            RdSignal.write(ctx, buffer, value._requestFocusFromBackend)
            RdSignal.write(ctx, buffer, value._focusChangedFromFrontend)
            RdSignal.write(ctx, buffer, value._requestVisibleFromBackend)
            RdSignal.write(ctx, buffer, value._visibleChangedFromFrontend)
            RdSignal.write(ctx, buffer, value._selectedEditorChangedFromFrontend)
            // The editor options from isReadonly through doNotSyncState are all optional
            // properties and share the same write path.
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
            // editorSettings is a nested model, so its companion writes it in full at this point
            // in the sequence.
            EditorSettingsModel.write(ctx, buffer, value.editorSettings)
            // The plain String-to-String map is written before the map with polymorphic values,
            // matching the constructor order.
            RdMap.write(ctx, buffer, value._editorStateProperties)
            // The values of this map were given an AbstractPolymorphic marshaller in the secondary
            // constructor, so each value can be of a different SpecificPropertyValueModel subtype.
            RdMap.write(ctx, buffer, value._specificEditorStateProperties)
            // Each extension goes through writePolymorphic, so every element carries its own type
            // and one array can mix TextControlExtension subtypes.
            buffer.writeArray(value.extensions) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            // initialState may be null, and only a present value is handed to
            // TextControlInitialState.write.
            buffer.writeNullable(value.initialState) { TextControlInitialState.write(ctx, buffer, it) }
            // deferFrontendBound is the last known field, and it is always written because it is
            // non-nullable.
            buffer.writeBool(value.deferFrontendBound)
            // The kept bytes come after every known field, so they follow the base layout exactly
            // as they were stored.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    
    //secondary constructor: creates fresh properties, signals and maps
    constructor(
        focusOnCreation: kotlin.Boolean?,
        creationSide: CreationSide,
        extensions: kotlin.Array<TextControlExtension>,
        initialState: TextControlInitialState? = null,
        deferFrontendBound: kotlin.Boolean = false,
        unknownId: RdId,
        unknownBytes: kotlin.ByteArray
    ) : this(
        focusOnCreation,
        creationSide,
        RdOptionalProperty<VisibleRange>(VisibleRange),
        RdSignal<ScrollingInfo>(ScrollingInfo),
        RdSignal<RdOpenFileDescriptor>(RdOpenFileDescriptor),
        RdSignal<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdSignal<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<kotlin.Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<kotlin.Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<kotlin.Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<kotlin.Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<kotlin.Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<kotlin.Boolean>(FrameworkMarshallers.Bool),
        EditorSettingsModel(),
        RdMap<kotlin.String, kotlin.String>(FrameworkMarshallers.String, FrameworkMarshallers.String),
        RdMap<kotlin.String, SpecificPropertyValueModel>(FrameworkMarshallers.String, AbstractPolymorphic(SpecificPropertyValueModel)),
        extensions,
        initialState,
        deferFrontendBound,
        unknownId,
        unknownBytes
    )
    
    // Prints every field of the base model in constructor order; unknownId and unknownBytes are
    // left out of the output.
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextControlModel_Unknown (")
        // Inside indent the lambda runs with the printer as receiver, so the bare print and
        // println calls target the same printer with one extra indent level.
        printer.indent {
            
            // Each line prints a label, then the field through its print(printer) extension, then
            // a line break, so every field takes exactly one line of output.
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
            // The extensions array is printed through the same extension, which hands each element
            // to the printer.
            print("extensions = "); extensions.print(printer); println()
            print("initialState = "); initialState.print(printer); println()
            print("deferFrontendBound = "); deferFrontendBound.print(printer); println()
        }
        // The closing parenthesis is printed after the indent block returns, so it sits at the
        // outer indent level with no trailing line break.
        printer.print(")")
    }
    
    // Returns a copy whose properties, signals, maps, editorSettings and extensions come from
    // deepClonePolymorphic, so the copy's reactive state is separate from the original's.
    override fun deepClone(): TextControlModel_Unknown   {
        // The primary constructor is used so each reactive member receives its clone; the
        // secondary constructor would create empty ones instead. focusOnCreation, creationSide,
        // initialState, deferFrontendBound, unknownId and unknownBytes are passed as the same
        // references, so the copy and the original share one byte array and one initialState
        // object.
        return TextControlModel_Unknown(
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
            deferFrontendBound,
            unknownId,
            unknownBytes
        )
    }
}
