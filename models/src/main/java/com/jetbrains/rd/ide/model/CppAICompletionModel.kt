/*
 * Declares the C++ AI completion protocol extension as four request/response calls. Each call is
 * an RdCall whose argument and result marshallers are fixed by the public no-argument constructor.
 * Every instance passes through the private primary constructor, so both init blocks mark all four
 * calls async and register them as bindable children under their property names. The companion
 * supplies the serializer owner and the hash that the two overrides hand to the framework. print
 * lists the calls in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Takes calls that are already built, which lets deepClone pass in cloned calls; other code uses
 * the no-argument constructor.
 */
class CppAICompletionModel private constructor(
    private val _getCompletionRequestParameters: RdCall<CompletionRequestArgs, CompletionRequestParameters?>,
    private val _checkAndFormatCode: RdCall<CheckAndFormatCodeRequestArgs, CheckAndFormatCodeResponse>,
    private val _applyAutoImports: RdCall<AutoImportArgs, Unit>,
    private val _isMultilineSuitable: RdCall<IsMultilineSuitableArgs, IsMultilineSuitableResult>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing, because each call gets its marshallers directly from the no-argument
         * constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wraps the result marshaller so getCompletionRequestParameters can answer with null; it
         * is built once here and shared by every instance.
         */
        private val __CompletionRequestParametersNullableSerializer = CompletionRequestParameters.nullable()
        
        const val serializationHash = 3054801785588899709L
        
    }
    override val serializersOwner: ISerializersOwner get() = CppAICompletionModel
    override val serializationHash: Long get() = CppAICompletionModel.serializationHash
    
    //fields
    val getCompletionRequestParameters: RdCall<CompletionRequestArgs, CompletionRequestParameters?> get() = _getCompletionRequestParameters
    val checkAndFormatCode: RdCall<CheckAndFormatCodeRequestArgs, CheckAndFormatCodeResponse> get() = _checkAndFormatCode
    val applyAutoImports: RdCall<AutoImportArgs, Unit> get() = _applyAutoImports
    val isMultilineSuitable: RdCall<IsMultilineSuitableArgs, IsMultilineSuitableResult> get() = _isMultilineSuitable
    //constructor
    constructor(
    ) : this(
        RdCall(CompletionRequestArgs, __CompletionRequestParametersNullableSerializer),
        RdCall(CheckAndFormatCodeRequestArgs, CheckAndFormatCodeResponse),
        RdCall(AutoImportArgs, FrameworkMarshallers.Void),
        RdCall(IsMultilineSuitableArgs, IsMultilineSuitableResult.marshaller)
    )
    
    init {
        _getCompletionRequestParameters.async = true
        _checkAndFormatCode.async = true
        _applyAutoImports.async = true
        _isMultilineSuitable.async = true
    }
    
    init {
        // The string is the key each call is listed under among the children, and it matches the
        // public property name.
        bindableChildren.add("getCompletionRequestParameters" to _getCompletionRequestParameters)
        bindableChildren.add("checkAndFormatCode" to _checkAndFormatCode)
        bindableChildren.add("applyAutoImports" to _applyAutoImports)
        bindableChildren.add("isMultilineSuitable" to _isMultilineSuitable)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CppAICompletionModel (")
        printer.indent {
            print("getCompletionRequestParameters = "); _getCompletionRequestParameters.print(printer); println()
            print("checkAndFormatCode = "); _checkAndFormatCode.print(printer); println()
            print("applyAutoImports = "); _applyAutoImports.print(printer); println()
            print("isMultilineSuitable = "); _isMultilineSuitable.print(printer); println()
        }
        printer.print(")")
    }
    
    //deepClone
    override fun deepClone(): CppAICompletionModel   {
        // Each call is cloned polymorphically and passed to the primary constructor, so the init
        // blocks run again and the copies are also async and registered as children.
        return CppAICompletionModel(
            _getCompletionRequestParameters.deepClonePolymorphic(),
            _checkAndFormatCode.deepClonePolymorphic(),
            _applyAutoImports.deepClonePolymorphic(),
            _isMultilineSuitable.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
