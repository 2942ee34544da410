/*
 * Defines an rd protocol extension with four remote calls for asking about methods. One call
 * returns a list of public static method names for an Int argument. Two calls return Boolean
 * existence checks, and one returns nullable method info; these three each take a
 * MethodExistingRequest. The public no-argument constructor creates each RdCall with its request
 * and response serializers, and the init block registers all four as bindable children. The
 * companion supplies the serializers owner and the hash that the overridden properties report.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter

class BackendPsiHelperModel private constructor(
    val getPublicStaticMethods: RdCall<Int, List<String>>,
    val isRunnableMethodExists: RdCall<MethodExistingRequest, Boolean>,
    val isMethodExists: RdCall<MethodExistingRequest, Boolean>,
    val findPublicMethod: RdCall<MethodExistingRequest, RdMethodInfo?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here; the call payloads use the MethodExistingRequest and
         * RdMethodInfo serializers that are passed in directly.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * These serializers are built once in the companion and reused each time the secondary
         * constructor creates the calls.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        private val __RdMethodInfoNullableSerializer = RdMethodInfo.nullable()
        const val serializationHash = -2155302960103984920L
        
    }
    override val serializersOwner: ISerializersOwner get() = BackendPsiHelperModel
    override val serializationHash: Long get() = BackendPsiHelperModel.serializationHash
    
    //initializer
    init {
        // Each call is bound as a child under its string key, and print and deepClone list the
        // same four calls in the same order.
        bindableChildren.add("getPublicStaticMethods" to getPublicStaticMethods)
        bindableChildren.add("isRunnableMethodExists" to isRunnableMethodExists)
        bindableChildren.add("isMethodExists" to isMethodExists)
        bindableChildren.add("findPublicMethod" to findPublicMethod)
    }
    
    //secondary constructor
    constructor() : this(
        RdCall<Int, List<String>>(FrameworkMarshallers.Int, __StringListSerializer),
        RdCall<MethodExistingRequest, Boolean>(MethodExistingRequest, FrameworkMarshallers.Bool),
        RdCall<MethodExistingRequest, Boolean>(MethodExistingRequest, FrameworkMarshallers.Bool),
        RdCall<MethodExistingRequest, RdMethodInfo?>(MethodExistingRequest, __RdMethodInfoNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendPsiHelperModel (")
        printer.indent {
            print("getPublicStaticMethods = "); getPublicStaticMethods.print(printer); println()
            print("isRunnableMethodExists = "); isRunnableMethodExists.print(printer); println()
            print("isMethodExists = "); isMethodExists.print(printer); println()
            print("findPublicMethod = "); findPublicMethod.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BackendPsiHelperModel   {
        // The clone is rebuilt through the private constructor, so its init block registers the
        // cloned calls as children again.
        return BackendPsiHelperModel(
            getPublicStaticMethods.deepClonePolymorphic(),
            isRunnableMethodExists.deepClonePolymorphic(),
            isMethodExists.deepClonePolymorphic(),
            findPublicMethod.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
