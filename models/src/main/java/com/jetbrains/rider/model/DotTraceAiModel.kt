/*
 * Defines a protocol extension model with two members: an optional DotTraceSdkProfile property and
 * a call that takes OpenSnapshotAiArgs and returns a String. It registers no serializers of its
 * own, and it reports a fixed serialization hash through its companion. Both members are
 * registered as bindable children, so they bind with the extension.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.DotTraceSdkProfile
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class DotTraceAiModel private constructor(
    private val _dotTraceProfile: RdOptionalProperty<DotTraceSdkProfile>,
    private val _openSnapshot: RdCall<OpenSnapshotAiArgs, String>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * This is left empty because the model declares no types of its own, and its members rely
         * on marshallers supplied from elsewhere.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * The serializationHash override below returns this constant.
         */
        const val serializationHash = 5535920403272635755L
        
    }
    override val serializersOwner: ISerializersOwner get() = DotTraceAiModel
    override val serializationHash get() = DotTraceAiModel.serializationHash
    
    //fields
    val dotTraceProfile: IOptProperty<DotTraceSdkProfile> get() = _dotTraceProfile
    val openSnapshot: RdCall<OpenSnapshotAiArgs, String> get() = _openSnapshot
    //initializer
    init {
        bindableChildren.add("dotTraceProfile" to _dotTraceProfile)
        bindableChildren.add("openSnapshot" to _openSnapshot)
    }
    
    /**
     * Creates unbound members: the property uses DotTraceSdkProfile as its marshaller, and the
     * call uses OpenSnapshotAiArgs for requests and a String marshaller for responses.
     */
    constructor() : this(
        RdOptionalProperty(DotTraceSdkProfile),
        RdCall(OpenSnapshotAiArgs, FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DotTraceAiModel (")
        printer.indent {
            print("dotTraceProfile = "); _dotTraceProfile.print(printer); println()
            print("openSnapshot = "); _openSnapshot.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DotTraceAiModel   {
        // Both members are deep-cloned, so the copy shares no reactive state with the original.
        return DotTraceAiModel(
            _dotTraceProfile.deepClonePolymorphic(),
            _openSnapshot.deepClonePolymorphic()
        )
    }
    /**
     * The extension uses the Default threading kind.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
