package circlet.automation

/**
 * The list of the automation job executions of a commit or code review, made by the extension that
 * `JobExecutionListModelEP` registers.
 */
interface JobExecutionListVM
