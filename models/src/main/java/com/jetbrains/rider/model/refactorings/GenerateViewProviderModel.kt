/*
 * Defines a protocol extension that holds one nullable, observable property for a
 * GenerateWindowModel. The property starts as null and is registered as the extension's only
 * bindable child. It is exposed as an IProperty, so callers can both set it and observe its
 * changes.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class GenerateViewProviderModel private constructor(
    private val _generateWindow: RdProperty<GenerateWindowModel?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        /**
         * Wraps the model's own marshaller so that a null value can be sent. The secondary
         * constructor uses it, and companion initialization makes it ready before any instance is
         * built.
         */
        private val __GenerateWindowModelNullableSerializer = GenerateWindowModel.nullable()
        
        /**
         * Fixed hash of this model's shape, which the serializationHash override returns.
         */
        const val serializationHash = -8678985070696230801L
        
    }
    override val serializersOwner: ISerializersOwner get() = GenerateViewProviderModel
    override val serializationHash: Long get() = GenerateViewProviderModel.serializationHash
    
    //fields
    val generateWindow: IProperty<GenerateWindowModel?> get() = _generateWindow
    //initializer
    init {
        bindableChildren.add("generateWindow" to _generateWindow)
    }
    
    //secondary constructor
    internal constructor(

    ) : this(
        RdProperty<GenerateWindowModel?>(null, __GenerateWindowModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints a header line, then the property on an indented line, then the closing
        // parenthesis.
        printer.println("GenerateViewProviderModel (")
        printer.indent {
            print("generateWindow = "); _generateWindow.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateViewProviderModel   {
        // The clone gets a copy of the property rather than sharing the original one.
        return GenerateViewProviderModel(
            _generateWindow.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
