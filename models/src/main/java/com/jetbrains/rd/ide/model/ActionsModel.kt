/*
 * Describes a protocol extension that groups the action channels: a property for execute requests,
 * two async calls that return nullable presentation and promotion results, two fire-and-forget
 * signals, and two optional Boolean availability flags. Instances come only from the private
 * no-argument constructor, which create reaches after registering IdeRoot serializers on the
 * protocol. The init block sets flags and registers every member as a named bindable child, so
 * binding the model binds all seven. print and deepClone visit the members in the same order as
 * the constructor parameters.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class ActionsModel private constructor(
    private val _execute: RdProperty<ActionExecuteRequest?>,
    private val _update: RdCall<ActionUpdateRequest, PresentationModel?>,
    private val _updatePromotions: RdCall<ActionPromotionRequest, ActionPromotionResponse?>,
    private val _executeAction: RdSignal<ActionExecutionRequest>,
    private val _escapeAvailability: RdOptionalProperty<Boolean>,
    private val _copyOrCutHandler: RdSignal<ClipboardHandlerRequest>,
    private val _dotMemoryUnitAvailability: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Left empty because create registers the needed serializers through IdeRoot.register.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Exposed to Java under the name internalCreateModel; it only forwards to create, so both
         * entry points build the model the same way.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): ActionsModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.actionsModel or revise the extension scope instead", ReplaceWith("protocol.actionsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): ActionsModel  {
            // Registration happens before construction, so the member serializers the model uses
            // are known to the protocol once it binds.
            IdeRoot.register(protocol.serializers)
            
            return ActionsModel()
        }
        
        /**
         * Each nullable wrapper is built once in the companion and shared by every instance the
         * private constructor creates.
         */
        private val __ActionExecuteRequestNullableSerializer = ActionExecuteRequest.nullable()
        private val __PresentationModelNullableSerializer = PresentationModel.nullable()
        private val __ActionPromotionResponseNullableSerializer = ActionPromotionResponse.nullable()
        
        /**
         * The instance property serializationHash below returns this same constant.
         */
        const val serializationHash = 1395034010623755397L
        
    }
    override val serializersOwner: ISerializersOwner get() = ActionsModel
    
    override val serializationHash get() = 1395034010623755397L
    
    //fields
    val execute: IProperty<ActionExecuteRequest?> get() = _execute
    /**
     * The calls are exposed as concrete RdCall, while the other members are exposed only through
     * reactive interfaces such as IProperty and ISignal.
     */
    val update: RdCall<ActionUpdateRequest, PresentationModel?> get() = _update
    val updatePromotions: RdCall<ActionPromotionRequest, ActionPromotionResponse?> get() = _updatePromotions
    val executeAction: ISignal<ActionExecutionRequest> get() = _executeAction
    val escapeAvailability: IOptProperty<Boolean> get() = _escapeAvailability
    val copyOrCutHandler: ISignal<ClipboardHandlerRequest> get() = _copyOrCutHandler
    val dotMemoryUnitAvailability: IOptProperty<Boolean> get() = _dotMemoryUnitAvailability
    //initializer
    init {
        // These flags are set in init, so they apply both to fresh instances and to copies made by
        // deepClone.
        _escapeAvailability.optimizeNested = true
        _dotMemoryUnitAvailability.optimizeNested = true
        
        _update.async = true
        _updatePromotions.async = true
        
        // Each name matches the label that print uses for the same member.
        bindableChildren.add("execute" to _execute)
        bindableChildren.add("update" to _update)
        bindableChildren.add("updatePromotions" to _updatePromotions)
        bindableChildren.add("executeAction" to _executeAction)
        bindableChildren.add("escapeAvailability" to _escapeAvailability)
        bindableChildren.add("copyOrCutHandler" to _copyOrCutHandler)
        bindableChildren.add("dotMemoryUnitAvailability" to _dotMemoryUnitAvailability)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdProperty<ActionExecuteRequest?>(null, __ActionExecuteRequestNullableSerializer),
        RdCall<ActionUpdateRequest, PresentationModel?>(ActionUpdateRequest, __PresentationModelNullableSerializer),
        RdCall<ActionPromotionRequest, ActionPromotionResponse?>(ActionPromotionRequest, __ActionPromotionResponseNullableSerializer),
        RdSignal<ActionExecutionRequest>(ActionExecutionRequest),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<ClipboardHandlerRequest>(ClipboardHandlerRequest),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionsModel (")
        printer.indent {
            print("execute = "); _execute.print(printer); println()
            print("update = "); _update.print(printer); println()
            print("updatePromotions = "); _updatePromotions.print(printer); println()
            print("executeAction = "); _executeAction.print(printer); println()
            print("escapeAvailability = "); _escapeAvailability.print(printer); println()
            print("copyOrCutHandler = "); _copyOrCutHandler.print(printer); println()
            print("dotMemoryUnitAvailability = "); _dotMemoryUnitAvailability.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionsModel   {
        // Every member is cloned in constructor order, and init then reapplies the flags and child
        // registration to the copies.
        return ActionsModel(
            _execute.deepClonePolymorphic(),
            _update.deepClonePolymorphic(),
            _updatePromotions.deepClonePolymorphic(),
            _executeAction.deepClonePolymorphic(),
            _escapeAvailability.deepClonePolymorphic(),
            _copyOrCutHandler.deepClonePolymorphic(),
            _dotMemoryUnitAvailability.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
