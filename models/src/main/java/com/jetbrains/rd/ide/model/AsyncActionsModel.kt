/*
 * Bundles the remote calls and signals used to update, list, expand, rearrange and render actions
 * into one protocol extension. A private constructor builds each RdCall and RdSignal with its
 * request and response serializers. The init blocks then mark five children async and register all
 * seven as named bindable children, and public properties expose them, with signals behind
 * read-only interfaces. create first registers IdeRoot's serializers with the protocol and then
 * builds the model; deepClone rebuilds it from clones of each child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

@Suppress("PublicApiImplicitType", "RedundantVisibilityModifier")
class AsyncActionsModel private constructor(
    private val _update: RdCall<AsyncActionUpdateRequest, PresentationModel?>,
    private val _getChildren: RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>?>,
    private val _expandGroup: RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse?>,
    private val _rearrange: RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse?>,
    private val _getComponent: RdCall<ActionComponentRequest, BeControl?>,
    private val _registerActions: RdSignal<List<ActionRegistrationModel>>,
    private val _syncRegisteredActions: RdSignal<ActionRegistrationUpdate>
) : RdExtBase() {
    //companion
    
    @Suppress("PublicApiImplicitType", "RedundantVisibilityModifier")
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing itself; create instead calls IdeRoot.register on the protocol's
         * serializers.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        /**
         * Response serializers are built once and shared by the calls; the nullable wrappers let a
         * call answer with null.
         */
        private val __PresentationModelNullableSerializer = PresentationModel.nullable()
        /**
         * AbstractPolymorphic lets each element be any registered ActionRegistrationModel subtype,
         * and the outer nullable lets the whole list be null.
         */
        private val __ActionRegistrationModelListNullableSerializer = AbstractPolymorphic(ActionRegistrationModel).list().nullable()
        /**
         * Shared by both expandGroup and rearrange, which return the same response type.
         */
        private val __AsyncActionGroupExpandResponseNullableSerializer = AsyncActionGroupExpandResponse.nullable()
        private val __BeControlNullableSerializer = AbstractPolymorphic(BeControl).nullable()
        /**
         * The registerActions signal uses the non-nullable list, so it carries a list, possibly
         * empty, never null.
         */
        private val __ActionRegistrationModelListSerializer = AbstractPolymorphic(ActionRegistrationModel).list()
        
        const val serializationHash = 6049093730292296247L
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        fun createModel(lifetime: Lifetime, protocol: IProtocol): AsyncActionsModel  {
            // Only delegates to create, so both entry points register serializers the same way.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.asyncActionsModel or revise the extension scope instead", ReplaceWith("protocol.asyncActionsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): AsyncActionsModel  {
            // Serializers are registered on the protocol before the model exists, so its children
            // can write and read their values. The lifetime parameter is not used in this body.
            IdeRoot.register(protocol.serializers)
            
            return AsyncActionsModel()
        }
        
    }
    override val serializersOwner: ISerializersOwner get() = AsyncActionsModel
    override val serializationHash: Long get() = AsyncActionsModel.serializationHash
    
    //fields
    val update: RdCall<AsyncActionUpdateRequest, PresentationModel?> get() = _update
    val getChildren: RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>?> get() = _getChildren
    val expandGroup: RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse?> get() = _expandGroup
    val rearrange: RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse?> get() = _rearrange
    val getComponent: RdCall<ActionComponentRequest, BeControl?> get() = _getComponent
    /**
     * Signals are exposed only through their interface types, so callers cannot reach the RdSignal
     * objects directly.
     */
    val registerActions: ISignal<List<ActionRegistrationModel>> get() = _registerActions
    val syncRegisteredActions: IAsyncSignal<ActionRegistrationUpdate> get() = _syncRegisteredActions
    //initializer
    init {
        // Five of the seven children are marked async; getComponent and registerActions are not
        // set here.
        _update.async = true
        _getChildren.async = true
        _expandGroup.async = true
        _rearrange.async = true
        _syncRegisteredActions.async = true
    }
    
    init {
        // Adding a child here is what makes the base class bind it together with the model; a
        // child left out would not be bound. Each is registered under a fixed name.
        bindableChildren.add("update" to _update)
        bindableChildren.add("getChildren" to _getChildren)
        bindableChildren.add("expandGroup" to _expandGroup)
        bindableChildren.add("rearrange" to _rearrange)
        bindableChildren.add("getComponent" to _getComponent)
        bindableChildren.add("registerActions" to _registerActions)
        bindableChildren.add("syncRegisteredActions" to _syncRegisteredActions)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall<AsyncActionUpdateRequest, PresentationModel?>(AsyncActionUpdateRequest, __PresentationModelNullableSerializer),
        RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>?>(AsyncActionUpdateRequest, __ActionRegistrationModelListNullableSerializer),
        RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse?>(AsyncActionUpdateRequest, __AsyncActionGroupExpandResponseNullableSerializer),
        RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse?>(AsyncActionRearrangeRequest, __AsyncActionGroupExpandResponseNullableSerializer),
        RdCall<ActionComponentRequest, BeControl?>(ActionComponentRequest, __BeControlNullableSerializer),
        RdSignal<List<ActionRegistrationModel>>(__ActionRegistrationModelListSerializer),
        RdSignal<ActionRegistrationUpdate>(ActionRegistrationUpdate)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AsyncActionsModel (")
        printer.indent {
            print("update = "); _update.print(printer); println()
            print("getChildren = "); _getChildren.print(printer); println()
            print("expandGroup = "); _expandGroup.print(printer); println()
            print("rearrange = "); _rearrange.print(printer); println()
            print("getComponent = "); _getComponent.print(printer); println()
            print("registerActions = "); _registerActions.print(printer); println()
            print("syncRegisteredActions = "); _syncRegisteredActions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): AsyncActionsModel   {
        // Clones go through the primary constructor in the same order, so the clone's init blocks
        // set the async flags and register its children again.
        return AsyncActionsModel(
            _update.deepClonePolymorphic(),
            _getChildren.deepClonePolymorphic(),
            _expandGroup.deepClonePolymorphic(),
            _rearrange.deepClonePolymorphic(),
            _getComponent.deepClonePolymorphic(),
            _registerActions.deepClonePolymorphic(),
            _syncRegisteredActions.deepClonePolymorphic()
        )
    }
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
