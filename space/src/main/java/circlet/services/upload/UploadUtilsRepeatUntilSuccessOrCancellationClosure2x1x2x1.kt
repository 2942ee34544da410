/*
 * Given cancel and retry actions, builds a failed state from them plus the error captured at
 * construction and reports it through updateStatus.
 */
package circlet.services.upload

class UploadUtilsRepeatUntilSuccessOrCancellationClosure2x1x2x1<Status : Any, Failed : Status>(private val updateStatus: (Status) -> Unit,
                                                        private val createFailedState: (() -> Unit, () -> Unit, Throwable) -> Failed,
                                                        private val error: Throwable) : (() -> Unit, () -> Unit) -> Unit {
    override fun invoke(cancel: () -> Unit, retry: () -> Unit) =
        updateStatus(createFailedState(cancel, retry, error))
}
