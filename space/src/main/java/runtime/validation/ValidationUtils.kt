/*
 * Overloads that always throw ParameterValidationException, wrapping a single message, an error
 * collection or a ready ValidationResult in FailureInfo.
 */
package runtime.validation

import runtime.FailureInfo
import runtime.ParameterValidationException
import runtime.ValidationError
import runtime.ValidationResult

/**
 * Returning Nothing lets callers place a call wherever a value is expected, such as after ?:.
 */
public fun validationError(message:String, parameter:String?=null):Nothing{
    throw ParameterValidationException(FailureInfo(validationResult = ValidationResult(errors=arrayOf(ValidationError(message, parameter)))))
}

/**
 * An empty collection still throws, carrying zero errors.
 */
public fun validationError(errors: Collection<ValidationError>):Nothing{
    throw ParameterValidationException(FailureInfo(validationResult = ValidationResult(errors=errors.toTypedArray())))
}

public fun validationError(validationResult: ValidationResult):Nothing{
    throw ParameterValidationException((FailureInfo(validationResult = validationResult)))
}
