/*
 * Defines a text-control model type that forwards every constructor argument unchanged to
 * TextControlModel and supplies its own marshaller, pretty printer and deep copy. The companion's
 * read rebuilds each reactive member (optional properties, signals, maps) plus the plain fields
 * from a buffer, and write emits them in exactly the same sequence, so the two methods must change
 * together. The public secondary constructor creates fresh, empty reactive members for local
 * creation, while read and deepClone pass ready-made ones through the private primary constructor.
 * The print and deepClone overrides visit the members in that same order.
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
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private because it takes already-built reactive members; only the
 * companion's read and deepClone supply them, while other callers use the secondary constructor
 * that creates new ones.
 */
class PatchEngineTextControlModel private constructor(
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
    initialState: TextControlInitialState?,
    deferFrontendBound: Boolean
)  : TextControlModel (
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
) {
    //companion
    companion object : IMarshaller<com.jetbrains.rd.ide.model.PatchEngineTextControlModel> {
        /**
         * Reports this concrete class as the type handled by the marshaller, letting the
         * serialization context link the class to this companion.
         */
        override val _type: KClass<com.jetbrains.rd.ide.model.PatchEngineTextControlModel> = PatchEngineTextControlModel::class
        /**
         * The getter builds a new RdId from the same constant on each access, so the marshaller
         * identity never varies between calls.
         */
        override val id: RdId get() = RdId(8602419832419158608)
        
        /**
         * Consumes the buffer in the exact order that write produces it; reading any member out of
         * order would misread every later member.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): com.jetbrains.rd.ide.model.PatchEngineTextControlModel  {
            // The object's id comes first on the wire, mirroring write; it is applied to the
            // finished model at the end rather than passed to the constructor.
            @Suppress("DEPRECATION") val id = RdId.read(buffer);
            // Nullable values carry a presence flag first: a flag of true is followed by the
            // Boolean itself, while a flag of false yields null and consumes nothing more.
            val focusOnCreation = run {
                // This flag corresponds to the one written by writeNullable in write.
                if (buffer.readBoolean()) {
                    (fun(buffer: AbstractBuffer): Boolean  {
                        return buffer.readBool()
                    }).invoke(buffer)
                } else {
                    null
                }
            }
            
            // Reads the enum form that writeEnum emits in write.
            val creationSide = buffer.readEnum<CreationSide>()
            // Each optional property is rebuilt with the marshaller for its value type, which must
            // match the one the secondary constructor uses.
            val _visibleRange = RdOptionalProperty.read(ctx, buffer, VisibleRange)
            val _scrolling = RdSignal.read(ctx, buffer, ScrollingInfo)
            val _requestFocusFromBackend = RdSignal.read(ctx, buffer, RdOpenFileDescriptor)
            // Bool, Int, String and Void marshallers come from FrameworkMarshallers.
            val _focusChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            // This signal carries Unit, so the Void marshaller has no payload to decode.
            val _requestVisibleFromBackend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visibleChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _selectedEditorChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The nine formatting and state properties follow in a fixed sequence of Bool and Int
            // marshallers that must match write.
            val _isReadonly = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tabSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _rightMargin = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _useTab = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _indentSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _continuousIndentSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _smartTabs = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _spaceWidth = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _backendReadyForEvents = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _doNotSyncState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Editor settings are read with their own model's read, nested inline at this point in
            // the stream.
            val editorSettings = EditorSettingsModel.read(ctx, buffer)
            // Both keys and values of this map are plain strings.
            val _editorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.String)
            // The value marshaller is wrapped in AbstractPolymorphic, so map entries can be any
            // subtype that SpecificPropertyValueModel's polymorphic handling accepts.
            val _specificEditorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(SpecificPropertyValueModel))
            // readArray drives the element lambda once per element in the array being read.
            val extensions = buffer.readArray  {
                // Each element goes through the context's polymorphic serializers, which choose
                // the concrete extension's marshaller from the type data written by
                // writePolymorphic, with TextControlExtension as the abstract fallback.
                ctx.serializers.readPolymorphic<TextControlExtension>(ctx, buffer, TextControlExtension)
            }
            
            // Uses the same presence-flag scheme as focusOnCreation; a false flag leaves
            // initialState null.
            val initialState = run {
                if (buffer.readBoolean()) {
                    (fun(buffer: AbstractBuffer): TextControlInitialState  {
                        // The nested state reads through its own marshaller using the same
                        // context.
                        return TextControlInitialState.read(ctx, buffer)
                    }).invoke(buffer)
                } else {
                    null
                }
            }
            
            // The last field is a plain Boolean without a presence flag, matching the final
            // writeBool in write.
            val deferFrontendBound = buffer.readBool()
            // All members read above are handed to the private constructor in its parameter order.
            val res = PatchEngineTextControlModel(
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
            // withId attaches the id read at the start; the cast is needed because withId's
            // declared return type is less specific than this class.
            return res.withId(id) as com.jetbrains.rd.ide.model.PatchEngineTextControlModel
        }
        
        /**
         * Emits every member in the order read consumes them: id, the nullable focus flag, the
         * enum, seven-plus-eleven reactive members, settings, two maps, extensions, nullable
         * initial state, then the defer flag.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: com.jetbrains.rd.ide.model.PatchEngineTextControlModel)  {
            // The id is written before any field so that read can recover it first.
            value.rdid.write(buffer)
            // For example, null writes only a false flag, while true writes a true flag followed
            // by true.
            buffer.writeNullable(value.focusOnCreation) { buffer.writeBool(it)
            }
            // Pairs with readEnum in read.
            buffer.writeEnum(value.creationSide)
            // Each reactive member is written by its own type's companion, which knows how to
            // encode its state.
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
            // Settings are written inline at the same position where read expects them.
            EditorSettingsModel.write(ctx, buffer, value.editorSettings)
            RdMap.write(ctx, buffer, value._editorStateProperties)
            RdMap.write(ctx, buffer, value._specificEditorStateProperties)
            // writeArray writes the array's elements, calling the lambda once per element.
            buffer.writeArray(value.extensions) {
                // writePolymorphic records type data with each element so that readPolymorphic can
                // rebuild the concrete extension class.
                ctx.serializers.writePolymorphic(ctx, buffer, it)
                
            }
            // Writes a presence flag and, when initialState is non-null, the state through its own
            // marshaller.
            buffer.writeNullable(value.initialState) {
                TextControlInitialState.write(ctx, buffer, it)
                
            }
            // A plain Boolean, always present, closing the record.
            buffer.writeBool(value.deferFrontendBound)
        }
        
        
    }
    //secondary constructor
    constructor(
        focusOnCreation: Boolean?,
        creationSide: CreationSide,
        extensions: Array<TextControlExtension>,
        initialState: TextControlInitialState? = null,
        deferFrontendBound: Boolean = false): this(
            focusOnCreation, 
            creationSide, 
            RdOptionalProperty(VisibleRange),
            RdSignal(ScrollingInfo),
            RdSignal(RdOpenFileDescriptor),
            RdSignal(FrameworkMarshallers.Bool),
            RdSignal(FrameworkMarshallers.Void),
            RdSignal(FrameworkMarshallers.Bool),
            RdSignal(FrameworkMarshallers.Bool),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            EditorSettingsModel(),
            RdMap(FrameworkMarshallers.String, FrameworkMarshallers.String),
            RdMap(FrameworkMarshallers.String, AbstractPolymorphic(SpecificPropertyValueModel)), 
            extensions, 
            initialState, 
            deferFrontendBound)
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Produces a multi-line dump with one line per member, labelled with the member's name
        // without the leading underscore.
        printer.println("PatchEngineTextControlModel (")
        // Within indent the printer is the receiver, so print and println calls inside the block
        // write to it.
        printer.indent {
            // focusOnCreation may be null; the print extension from PrettyPrinter handles nullable
            // values here.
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
            // The extensions array is printed through the same print extension as the other
            // values.
            print("extensions = "); extensions.print(printer); println()
            print("initialState = "); initialState.print(printer); println()
            print("deferFrontendBound = "); deferFrontendBound.print(printer); println()
        }
        // The closing parenthesis is written without a newline, so whatever follows in an
        // enclosing dump continues on the same line.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PatchEngineTextControlModel   {
        // Each reactive member, the settings and the extensions array are copied with
        // deepClonePolymorphic, while focusOnCreation, creationSide, initialState and
        // deferFrontendBound are passed as they are; initialState is the same reference in both
        // the clone and the original.
        return PatchEngineTextControlModel(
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
