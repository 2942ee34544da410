/*
 * Keeps a tool window and the state around it in sync across an rd protocol connection: its header
 * and title action lists, gear menu actions, availability, access level, shared access and
 * stripe-button visibility. The companion marshaller writes the object's RdId, then the
 * BeToolWindow, then each property in one fixed order, and read consumes them in that same order.
 * The private constructor takes ready-made properties from read and deepClone. The public
 * constructor makes the optional properties empty and sets the three plain boolean properties to
 * true. Two init blocks set optimizeNested on the scalar properties and register every child for
 * binding.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBackendIdeAction
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeIdeaToolWindow private constructor(
    val toolWindow: BeToolWindow,
    private val _headerToolbar: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _headerToolbarWest: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _titleActions: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _additionalGearActions: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _available: RdProperty<Boolean>,
    private val _accessLevel: RdOptionalProperty<RdToolWindowAccessLevel>,
    private val _isSharedAccess: RdOptionalProperty<Boolean>,
    private val _isShowStripeButton: RdProperty<Boolean>,
    private val _isVisibleOnLargeStripe: RdProperty<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BeIdeaToolWindow> {
        override val _type: KClass<BeIdeaToolWindow> = BeIdeaToolWindow::class
        /**
         * One shared serializer handles all four action-list properties, both when they are read
         * from a buffer and when the public constructor creates them empty.
         */
        private val beBackendIdeActionListSerializer: ISerializer<List<BeBackendIdeAction>> = list(BeBackendIdeAction)
        
        /**
         * Type id that stands for this class in polymorphic serialization. Both ends of the
         * connection must use the same value, so changing it breaks the wire format.
         */
        override val id: RdId get() = RdId(2033521123323025237)
        
        /**
         * Fields must be consumed exactly as write emits them. Reordering, adding or removing a
         * field on only one side misaligns every later read from the buffer. The id read first is
         * attached with withId, so the rebuilt object keeps the sender's identity.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeaToolWindow  {
            val id = RdId.read(buffer)
            val toolWindow = BeToolWindow.read(ctx, buffer)
            val headerToolbar = RdOptionalProperty.read(ctx, buffer, beBackendIdeActionListSerializer)
            val headerToolbarWest = RdOptionalProperty.read(ctx, buffer, beBackendIdeActionListSerializer)
            val titleActions = RdOptionalProperty.read(ctx, buffer, beBackendIdeActionListSerializer)
            val additionalGearActions = RdOptionalProperty.read(ctx, buffer, beBackendIdeActionListSerializer)
            val available = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val accessLevel = RdOptionalProperty.read(ctx, buffer, RdToolWindowAccessLevel.marshaller)
            val isSharedAccess = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isShowStripeButton = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isVisibleOnLargeStripe = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return BeIdeaToolWindow(toolWindow, headerToolbar, headerToolbarWest, titleActions, additionalGearActions, available, accessLevel, isSharedAccess, isShowStripeButton, isVisibleOnLargeStripe).withId(id)
        }
        
        /**
         * Mirror of read. The rdid goes first so the receiver can restore identity before it
         * decodes the children. Each property is written with its own contents, so any value it
         * holds is carried along.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeaToolWindow)  {
            value.rdid.write(buffer)
            BeToolWindow.write(ctx, buffer, value.toolWindow)
            RdOptionalProperty.write(ctx, buffer, value._headerToolbar)
            RdOptionalProperty.write(ctx, buffer, value._headerToolbarWest)
            RdOptionalProperty.write(ctx, buffer, value._titleActions)
            RdOptionalProperty.write(ctx, buffer, value._additionalGearActions)
            RdProperty.write(ctx, buffer, value._available)
            RdOptionalProperty.write(ctx, buffer, value._accessLevel)
            RdOptionalProperty.write(ctx, buffer, value._isSharedAccess)
            RdProperty.write(ctx, buffer, value._isShowStripeButton)
            RdProperty.write(ctx, buffer, value._isVisibleOnLargeStripe)
        }
    }
    //property
    val headerToolbar: IOptProperty<List<BeBackendIdeAction>> get() = _headerToolbar
    val headerToolbarWest: IOptProperty<List<BeBackendIdeAction>> get() = _headerToolbarWest
    val titleActions: IOptProperty<List<BeBackendIdeAction>> get() = _titleActions
    val additionalGearActions: IOptProperty<List<BeBackendIdeAction>> get() = _additionalGearActions
    /**
     * Unlike the IOptProperty views, available, isShowStripeButton and isVisibleOnLargeStripe have
     * a value from construction, so reading them needs no check for an unset value.
     */
    val available: IProperty<Boolean> get() = _available
    val accessLevel: IOptProperty<RdToolWindowAccessLevel> get() = _accessLevel
    val isSharedAccess: IOptProperty<Boolean> get() = _isSharedAccess
    val isShowStripeButton: IProperty<Boolean> get() = _isShowStripeButton
    val isVisibleOnLargeStripe: IProperty<Boolean> get() = _isVisibleOnLargeStripe
    //init
    init {
        // optimizeNested is set on the boolean and access-level properties only. The four
        // action-list properties keep the library default.
        _available.optimizeNested = true
        _accessLevel.optimizeNested = true
        _isSharedAccess.optimizeNested = true
        _isShowStripeButton.optimizeNested = true
        _isVisibleOnLargeStripe.optimizeNested = true
    }
    
    init {
        // Each registered child is bound and unbound together with this object. The string is the
        // name the child is registered under, so names must stay distinct.
        bindableChildren.add("toolWindow" to toolWindow)
        bindableChildren.add("headerToolbar" to _headerToolbar)
        bindableChildren.add("headerToolbarWest" to _headerToolbarWest)
        bindableChildren.add("titleActions" to _titleActions)
        bindableChildren.add("additionalGearActions" to _additionalGearActions)
        bindableChildren.add("available" to _available)
        bindableChildren.add("accessLevel" to _accessLevel)
        bindableChildren.add("isSharedAccess" to _isSharedAccess)
        bindableChildren.add("isShowStripeButton" to _isShowStripeButton)
        bindableChildren.add("isVisibleOnLargeStripe" to _isVisibleOnLargeStripe)
    }
    
    // public constructor: all properties start empty or with their default values
    constructor(
        toolWindow: BeToolWindow
    ) : this(
        toolWindow,
        RdOptionalProperty<List<BeBackendIdeAction>>(BeIdeaToolWindow.beBackendIdeActionListSerializer),
        RdOptionalProperty<List<BeBackendIdeAction>>(BeIdeaToolWindow.beBackendIdeActionListSerializer),
        RdOptionalProperty<List<BeBackendIdeAction>>(BeIdeaToolWindow.beBackendIdeActionListSerializer),
        RdOptionalProperty<List<BeBackendIdeAction>>(BeIdeaToolWindow.beBackendIdeActionListSerializer),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdOptionalProperty<RdToolWindowAccessLevel>(RdToolWindowAccessLevel.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty(true, FrameworkMarshallers.Bool)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each child under its registered name in the same order as serialization, with the
        // output indented inside the class-name wrapper.
        printer.println("BeIdeaToolWindow (")
        printer.indent {
            print("toolWindow = "); toolWindow.print(printer); println()
            print("headerToolbar = "); _headerToolbar.print(printer); println()
            print("headerToolbarWest = "); _headerToolbarWest.print(printer); println()
            print("titleActions = "); _titleActions.print(printer); println()
            print("additionalGearActions = "); _additionalGearActions.print(printer); println()
            print("available = "); _available.print(printer); println()
            print("accessLevel = "); _accessLevel.print(printer); println()
            print("isSharedAccess = "); _isSharedAccess.print(printer); println()
            print("isShowStripeButton = "); _isShowStripeButton.print(printer); println()
            print("isVisibleOnLargeStripe = "); _isVisibleOnLargeStripe.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeIdeaToolWindow   {
        // The copy goes through the private constructor with each child cloned, so it shares no
        // property instances with the original. No withId is applied here, unlike in read, so the
        // clone does not get this object's id.
        return BeIdeaToolWindow(
            toolWindow.deepClonePolymorphic(),
            _headerToolbar.deepClonePolymorphic(),
            _headerToolbarWest.deepClonePolymorphic(),
            _titleActions.deepClonePolymorphic(),
            _additionalGearActions.deepClonePolymorphic(),
            _available.deepClonePolymorphic(),
            _accessLevel.deepClonePolymorphic(),
            _isSharedAccess.deepClonePolymorphic(),
            _isShowStripeButton.deepClonePolymorphic(),
            _isVisibleOnLargeStripe.deepClonePolymorphic()
        )
    }
}
