/*
 * Holds the reactive state of one text editor control shared between two processes over the rd
 * protocol: optional properties for editor settings and the visible range, signals for scrolling,
 * focus and visibility events, and string-keyed maps for extra editor state. The companion decodes
 * an instance whose concrete subtype the reader does not know, reading every field in constructor
 * order and keeping any trailing bytes. Two init blocks run in declaration order: the first sets
 * optimizeNested on the settings properties and both maps, the second registers the reactive
 * members, editorSettings and extensions as named bindable children. Public getters expose the
 * protected fields through narrower reactive interfaces.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal

/**
 * Receives already-built reactive fields rather than creating them, so decoded instances can pass
 * in what they read; the parameter order matches the decode order in readUnknownInstance.
 */
abstract class TextControlModel(
    val focusOnCreation: Boolean?,
    val creationSide: CreationSide,
    protected val _visibleRange: RdOptionalProperty<VisibleRange>,
    protected val _scrolling: RdSignal<ScrollingInfo>,
    protected val _requestFocusFromBackend: RdSignal<RdOpenFileDescriptor>,
    protected val _focusChangedFromFrontend: RdSignal<Boolean>,
    protected val _requestVisibleFromBackend: RdSignal<Unit>,
    protected val _visibleChangedFromFrontend: RdSignal<Boolean>,
    protected val _selectedEditorChangedFromFrontend: RdSignal<Boolean>,
    protected val _isReadonly: RdOptionalProperty<Boolean>,
    protected val _tabSize: RdOptionalProperty<Int>,
    protected val _rightMargin: RdOptionalProperty<Int>,
    protected val _useTab: RdOptionalProperty<Boolean>,
    protected val _indentSize: RdOptionalProperty<Int>,
    protected val _continuousIndentSize: RdOptionalProperty<Int>,
    protected val _smartTabs: RdOptionalProperty<Boolean>,
    protected val _spaceWidth: RdOptionalProperty<Int>,
    protected val _backendReadyForEvents: RdOptionalProperty<Boolean>,
    protected val _doNotSyncState: RdOptionalProperty<Boolean>,
    val editorSettings: EditorSettingsModel,
    /**
     * Property for syncing additional editor state
     * These properties might be used by both client and host
     */
    protected val _editorStateProperties: RdMap<String, String>,
    /**
     * Specific value holders
     */
    protected val _specificEditorStateProperties: RdMap<String, SpecificPropertyValueModel>,
    val extensions: Array<TextControlExtension>,
    val initialState: TextControlInitialState? = null,
    val deferFrontendBound: kotlin.Boolean = false
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<TextControlModel> {
        /**
         * Decodes a serialized instance whose type id is not registered; size is the byte length
         * of that instance's payload, starting at the current buffer position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: kotlin.Int): TextControlModel  {
            // Captured before anything is read so that position + size marks the end of this
            // instance's data.
            val position = buffer.position
            val id = RdId.read(buffer)
            // A nullable Boolean is a presence flag followed by the value; a false flag yields
            // null and no value byte is read.
            val focusOnCreation = if (buffer.readBoolean()) buffer.readBool() else null
            val creationSide = buffer.readEnum<CreationSide>()
            // Each reactive field is read with the marshaller for its value type, in exactly the
            // constructor's parameter order; reading out of order would misparse every later
            // field.
            val _visibleRange = RdOptionalProperty.read(ctx, buffer, VisibleRange)
            val _scrolling = RdSignal.read(ctx, buffer, ScrollingInfo)
            val _requestFocusFromBackend = RdSignal.read(ctx, buffer, RdOpenFileDescriptor)
            val _focusChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _requestVisibleFromBackend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visibleChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _selectedEditorChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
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
            val editorSettings = EditorSettingsModel.read(ctx, buffer)
            val _editorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.String)
            // Map values are polymorphic, so each one is decoded by its own type tag through
            // SpecificPropertyValueModel.
            val _specificEditorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(SpecificPropertyValueModel))
            // Each array element is resolved through the context's serializer registry, so
            // extensions of any registered TextControlExtension subtype can appear.
            val extensions = buffer.readArray { ctx.serializers.readPolymorphic<TextControlExtension>(ctx, buffer, TextControlExtension) }
            // Same presence-flag pattern as focusOnCreation: a false flag leaves initialState
            // null.
            val initialState = if (buffer.readBoolean()) TextControlInitialState.read(ctx, buffer) else null
            val deferFrontendBound = buffer.readBool()
            // Keep the bytes of fields unknown to this version so they are not lost
            val unknownBytes = ByteArray(position + size - buffer.position)
            // The leftover length is what remains of the payload after the known fields; for
            // example, with size 200 and 180 bytes consumed since position, 20 raw bytes are
            // copied, and 0 when nothing follows.
            buffer.readByteArrayRaw(unknownBytes)
            // The decoded fields, the unknown type id and the leftover bytes go to
            // TextControlModel_Unknown, and withId attaches the RdId read at the start.
            return TextControlModel_Unknown(focusOnCreation, creationSide, _visibleRange, _scrolling, _requestFocusFromBackend, _focusChangedFromFrontend, _requestVisibleFromBackend, _visibleChangedFromFrontend, _selectedEditorChangedFromFrontend, _isReadonly, _tabSize, _rightMargin, _useTab, _indentSize, _continuousIndentSize, _smartTabs, _spaceWidth, _backendReadyForEvents, _doNotSyncState, editorSettings, _editorStateProperties, _specificEditorStateProperties, extensions, initialState, deferFrontendBound, unknownId, unknownBytes).withId(id)
        }
        
        
    }
    //fields
    
    /**
     * Conventional place to store the editor visible range
     */
    val visibleRange : IOptProperty<VisibleRange> get() = _visibleRange
    // Signals are exposed as ISignal, so outside code fires and observes them without access to
    // the RdSignal itself.
    val scrolling : ISignal<ScrollingInfo> get() = _scrolling
    val requestFocusFromBackend : ISignal<RdOpenFileDescriptor> get() = _requestFocusFromBackend
    val focusChangedFromFrontend : ISignal<Boolean> get() = _focusChangedFromFrontend
    val requestVisibleFromBackend : ISignal<Unit> get() = _requestVisibleFromBackend
    val visibleChangedFromFrontend : ISignal<Boolean> get() = _visibleChangedFromFrontend
    val selectedEditorChangedFromFrontend : ISignal<Boolean> get() = _selectedEditorChangedFromFrontend
    // Settings are optional properties: they can stay unset until one side assigns a value.
    val isReadonly : IOptProperty<Boolean> get() = _isReadonly
    val tabSize : IOptProperty<Int> get() = _tabSize
    val rightMargin : IOptProperty<Int> get() = _rightMargin
    val useTab : IOptProperty<Boolean> get() = _useTab
    val indentSize : IOptProperty<Int> get() = _indentSize
    val continuousIndentSize : IOptProperty<Int> get() = _continuousIndentSize
    val smartTabs : IOptProperty<Boolean> get() = _smartTabs
    val spaceWidth : IOptProperty<Int> get() = _spaceWidth
    val backendReadyForEvents : IOptProperty<Boolean> get() = _backendReadyForEvents
    val doNotSyncState : IOptProperty<Boolean> get() = _doNotSyncState
    // Unlike the other getters, the maps are exposed as mutable, so callers can add and remove
    // entries directly.
    val editorStateProperties : IMutableViewableMap<String, String> get() = _editorStateProperties
    val specificEditorStateProperties : IMutableViewableMap<String, SpecificPropertyValueModel> get() = _specificEditorStateProperties
    //initializer
    init {
        // Set in the constructor so the flag is already in place when the model binds; it covers
        // the settings properties and both maps, but not visibleRange or any signal.
        _isReadonly.optimizeNested = true
        _tabSize.optimizeNested = true
        _rightMargin.optimizeNested = true
        _useTab.optimizeNested = true
        _indentSize.optimizeNested = true
        _continuousIndentSize.optimizeNested = true
        _smartTabs.optimizeNested = true
        _spaceWidth.optimizeNested = true
        _backendReadyForEvents.optimizeNested = true
        _doNotSyncState.optimizeNested = true
        _editorStateProperties.optimizeNested = true
        _specificEditorStateProperties.optimizeNested = true
    }
    
    // Runs after the optimizeNested block; each child is paired with a name, and RdBindableBase
    // binds the listed children together with this model.
    init {
        bindableChildren.add("visibleRange" to _visibleRange)
        bindableChildren.add("scrolling" to _scrolling)
        bindableChildren.add("requestFocusFromBackend" to _requestFocusFromBackend)
        bindableChildren.add("focusChangedFromFrontend" to _focusChangedFromFrontend)
        bindableChildren.add("requestVisibleFromBackend" to _requestVisibleFromBackend)
        bindableChildren.add("visibleChangedFromFrontend" to _visibleChangedFromFrontend)
        bindableChildren.add("selectedEditorChangedFromFrontend" to _selectedEditorChangedFromFrontend)
        bindableChildren.add("isReadonly" to _isReadonly)
        bindableChildren.add("tabSize" to _tabSize)
        bindableChildren.add("rightMargin" to _rightMargin)
        bindableChildren.add("useTab" to _useTab)
        bindableChildren.add("indentSize" to _indentSize)
        bindableChildren.add("continuousIndentSize" to _continuousIndentSize)
        bindableChildren.add("smartTabs" to _smartTabs)
        bindableChildren.add("spaceWidth" to _spaceWidth)
        bindableChildren.add("backendReadyForEvents" to _backendReadyForEvents)
        bindableChildren.add("doNotSyncState" to _doNotSyncState)
        // The nested settings model is registered like the reactive fields, so it binds along with
        // this model.
        bindableChildren.add("editorSettings" to editorSettings)
        bindableChildren.add("editorStateProperties" to _editorStateProperties)
        bindableChildren.add("specificEditorStateProperties" to _specificEditorStateProperties)
        // The whole extensions array goes in as one named entry; focusOnCreation, creationSide,
        // initialState and deferFrontendBound are plain values and are not registered.
        bindableChildren.add("extensions" to extensions)
    }
}
