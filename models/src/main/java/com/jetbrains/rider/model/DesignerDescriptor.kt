/*
 * Defines a reactive model object that the rd protocol keeps in step across a connection. It holds
 * four properties (window id, editor state, focus and root window id) and seven signals (reload,
 * external modification, close, save, saved notice, exception popup and panel notification). The
 * companion marshaller writes the object id and then each member in a fixed order, and read
 * rebuilds the object from that same order. The init blocks register every member as a named
 * bindable child, so binding the descriptor binds them all. print and deepClone walk the same
 * members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes members that are already built, so read can pass decoded instances
 * and deepClone can pass cloned ones. Other callers use the no-argument constructor.
 */
class DesignerDescriptor private constructor(
    private val _windowId: com.jetbrains.rd.framework.impl.RdProperty<String?>,
    private val _reloadRequest: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    private val _externalModification: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    private val _closeRequest: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    private val _saveDesigner: com.jetbrains.rd.framework.impl.RdSignal<Boolean>,
    private val _designerSaved: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    private val _showExceptionPopup: com.jetbrains.rd.framework.impl.RdSignal<WinFormsExceptionInfo>,
    private val _showPanelNotification: com.jetbrains.rd.framework.impl.RdSignal<ExternalDesignerNotification>,
    private val _state: com.jetbrains.rd.framework.impl.RdProperty<DesignerEditorState?>,
    private val _focused: com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>,
    private val _rootWindowId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Long>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<DesignerDescriptor> {
        override val _type: KClass<DesignerDescriptor> = DesignerDescriptor::class
        /**
         * Constant id that identifies this type to the rd serializer registry.
         */
        override val id: RdId get() = RdId(3295279424728767021L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DesignerDescriptor  {
            // The object's id comes first because write emits rdid before any member. Each read
            // below must keep the order of the matching write call, or members decode into the
            // wrong fields.
            val _id = RdId.read(buffer)
            // Uses the nullable wrapper so that a null window id survives the round trip.
            val _windowId = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _reloadRequest = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _externalModification = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _closeRequest = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // saveDesigner is the only Unit-free plain signal here, carrying a Boolean. The Unit
            // signals use the Void marshaller and send no data.
            val _saveDesigner = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _designerSaved = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _showExceptionPopup = RdSignal.read(ctx, buffer, WinFormsExceptionInfo)
            val _showPanelNotification = RdSignal.read(ctx, buffer, ExternalDesignerNotification)
            val _state = RdProperty.read(ctx, buffer, __DesignerEditorStateNullableSerializer)
            // Unlike windowId and state, these use non-nullable marshallers, because an unset
            // value is held by the optional property rather than by null.
            val _focused = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _rootWindowId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Long)
            // withId gives the rebuilt descriptor the id read above, so it matches the sender's
            // object.
            return DesignerDescriptor(_windowId, _reloadRequest, _externalModification, _closeRequest, _saveDesigner, _designerSaved, _showExceptionPopup, _showPanelNotification, _state, _focused, _rootWindowId).withId(_id) as DesignerDescriptor
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DesignerDescriptor)  {
            // Mirrors read: the id goes first, then the members in exactly the order read consumes
            // them.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._windowId)
            RdSignal.write(ctx, buffer, value._reloadRequest)
            RdSignal.write(ctx, buffer, value._externalModification)
            RdSignal.write(ctx, buffer, value._closeRequest)
            RdSignal.write(ctx, buffer, value._saveDesigner)
            RdSignal.write(ctx, buffer, value._designerSaved)
            RdSignal.write(ctx, buffer, value._showExceptionPopup)
            RdSignal.write(ctx, buffer, value._showPanelNotification)
            RdProperty.write(ctx, buffer, value._state)
            RdOptionalProperty.write(ctx, buffer, value._focused)
            RdOptionalProperty.write(ctx, buffer, value._rootWindowId)
        }
        
        
        /**
         * Built once and shared by read, write and the no-argument constructor, so windowId and
         * state are encoded the same way on every path.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __DesignerEditorStateNullableSerializer = DesignerEditorState.marshaller.nullable()
    }
    //fields
    val windowId: IProperty<String?> get() = _windowId
    /**
     * Each getter exposes its private field through an interface type, so the concrete Rd classes
     * stay private.
     */
    val reloadRequest: ISignal<Unit> get() = _reloadRequest
    val externalModification: ISignal<Unit> get() = _externalModification
    val closeRequest: ISignal<Unit> get() = _closeRequest
    val saveDesigner: ISignal<Boolean> get() = _saveDesigner
    val designerSaved: ISignal<Unit> get() = _designerSaved
    val showExceptionPopup: ISignal<WinFormsExceptionInfo> get() = _showExceptionPopup
    val showPanelNotification: ISignal<ExternalDesignerNotification> get() = _showPanelNotification
    val state: IProperty<DesignerEditorState?> get() = _state
    /**
     * Created without an initial value in the no-argument constructor, so focused and rootWindowId
     * start unset, while windowId and state start as null.
     */
    val focused: IOptProperty<Boolean> get() = _focused
    val rootWindowId: IOptProperty<Long> get() = _rootWindowId
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<WinFormsExceptionInfo>(WinFormsExceptionInfo),
        RdSignal<ExternalDesignerNotification>(ExternalDesignerNotification),
        RdProperty<DesignerEditorState?>(null, __DesignerEditorStateNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Long>(FrameworkMarshallers.Long)
    )
    //initializer
    init {
        // This flag is set only on the four property fields, not on the signals.
        _windowId.optimizeNested = true
        _state.optimizeNested = true
        _focused.optimizeNested = true
        _rootWindowId.optimizeNested = true
    }
    
    init {
        // Each child is registered under the name of its public getter, and binding the descriptor
        // then binds all eleven members.
        bindableChildren.add("windowId" to _windowId)
        bindableChildren.add("reloadRequest" to _reloadRequest)
        bindableChildren.add("externalModification" to _externalModification)
        bindableChildren.add("closeRequest" to _closeRequest)
        bindableChildren.add("saveDesigner" to _saveDesigner)
        bindableChildren.add("designerSaved" to _designerSaved)
        bindableChildren.add("showExceptionPopup" to _showExceptionPopup)
        bindableChildren.add("showPanelNotification" to _showPanelNotification)
        bindableChildren.add("state" to _state)
        bindableChildren.add("focused" to _focused)
        bindableChildren.add("rootWindowId" to _rootWindowId)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header, then each member on its own indented line using that member's own
        // print. It ends with a closing parenthesis and no trailing newline, so the caller
        // controls what follows.
        printer.println("DesignerDescriptor (")
        printer.indent {
            print("windowId = "); _windowId.print(printer); println()
            print("reloadRequest = "); _reloadRequest.print(printer); println()
            print("externalModification = "); _externalModification.print(printer); println()
            print("closeRequest = "); _closeRequest.print(printer); println()
            print("saveDesigner = "); _saveDesigner.print(printer); println()
            print("designerSaved = "); _designerSaved.print(printer); println()
            print("showExceptionPopup = "); _showExceptionPopup.print(printer); println()
            print("showPanelNotification = "); _showPanelNotification.print(printer); println()
            print("state = "); _state.print(printer); println()
            print("focused = "); _focused.print(printer); println()
            print("rootWindowId = "); _rootWindowId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DesignerDescriptor   {
        // Builds a new descriptor from clones of every member instead of sharing the existing
        // reactive objects. The clone goes through the private constructor, so the init blocks
        // register its children again.
        return DesignerDescriptor(
            _windowId.deepClonePolymorphic(),
            _reloadRequest.deepClonePolymorphic(),
            _externalModification.deepClonePolymorphic(),
            _closeRequest.deepClonePolymorphic(),
            _saveDesigner.deepClonePolymorphic(),
            _designerSaved.deepClonePolymorphic(),
            _showExceptionPopup.deepClonePolymorphic(),
            _showPanelNotification.deepClonePolymorphic(),
            _state.deepClonePolymorphic(),
            _focused.deepClonePolymorphic(),
            _rootWindowId.deepClonePolymorphic()
        )
    }
}
