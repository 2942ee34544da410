/*
 * Marks rights on warm-up executions as domain ACL rights.
 */
package circlet.common.permissions

public interface WarmupExecutionRight : DomainAclRight
