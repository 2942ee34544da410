package runtime

/**
 * Its message comes from the failure, like every RpcException's.
 */
class ParameterValidationException(failure: FailureInfo) : RpcException(failure)
