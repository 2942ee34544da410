/*
 * Declares a protocol extension that holds three remote calls: one that adds an XDT transformation
 * and answers with an Int, one that previews a transformation and answers with an
 * XdtTransformationResult, and one that performs it and answers with nothing. The public
 * no-argument constructor builds each call from its request marshaller and its response
 * marshaller, then hands them to the private constructor. The init block registers all three as
 * bindable children, so they bind together with the extension. print shares printFields with the
 * companion, and deepClone rebuilds the model from clones of the three calls.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class XdtModel private constructor(
    private val _addXdtTransformation: RdCall<AddXdtTransformationCommand, Int>,
    private val _previewXdtTransformation: RdCall<PreviewXdtTransformationCommand, XdtTransformationResult>,
    private val _performXdtTransformation: RdCall<PerformXdtTransformationCommand, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here, because each call receives its request and response
         * marshallers directly when the no-argument constructor builds it.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * This constant is repeated in the serializationHash override below, so the two values
         * must be changed together.
         */
        const val serializationHash = -6619474754270060531L
        
        /**
         * Each call prints through the outer printer, while the field labels and line breaks go
         * through the indented one.
         */
        private fun printFields(model: XdtModel, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("addXdtTransformation = ")
            model._addXdtTransformation.print(printer)
            indent.println()
            indent.print("previewXdtTransformation = ")
            model._previewXdtTransformation.print(printer)
            indent.println()
            indent.print("performXdtTransformation = ")
            model._performXdtTransformation.print(printer)
            indent.println()
        }
    }
    override val serializersOwner: ISerializersOwner get() = XdtModel
    
    /**
     * This returns the same value as the companion constant rather than referring to it.
     */
    override val serializationHash: Long get() = -6619474754270060531L
    
    //fields
    val addXdtTransformation: RdCall<AddXdtTransformationCommand, Int> get() = _addXdtTransformation
    val previewXdtTransformation: RdCall<PreviewXdtTransformationCommand, XdtTransformationResult> get() = _previewXdtTransformation
    val performXdtTransformation: RdCall<PerformXdtTransformationCommand, Unit> get() = _performXdtTransformation
    //initializer
    init {
        // Each call is added under its own name so that it binds along with the extension; a call
        // left out of this list would stay unbound.
        bindableChildren.add("addXdtTransformation" to _addXdtTransformation)
        bindableChildren.add("previewXdtTransformation" to _previewXdtTransformation)
        bindableChildren.add("performXdtTransformation" to _performXdtTransformation)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall<AddXdtTransformationCommand, Int>(AddXdtTransformationCommand, FrameworkMarshallers.Int),
        RdCall<PreviewXdtTransformationCommand, XdtTransformationResult>(PreviewXdtTransformationCommand, XdtTransformationResult),
        RdCall<PerformXdtTransformationCommand, Unit>(PerformXdtTransformationCommand, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("XdtModel (")
        printer.indent {
            printFields(this@XdtModel, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): XdtModel   {
        // The clone gets its own copy of each call through deepClonePolymorphic, so none of the
        // calls is shared with the original model.
        return XdtModel(
            _addXdtTransformation.deepClonePolymorphic(),
            _previewXdtTransformation.deepClonePolymorphic(),
            _performXdtTransformation.deepClonePolymorphic()
        )
    }
    //contexts
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
