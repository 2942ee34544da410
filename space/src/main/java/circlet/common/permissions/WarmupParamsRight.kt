/*
 * Marks rights on warm-up parameters as domain ACL rights.
 */
package circlet.common.permissions

public interface WarmupParamsRight : DomainAclRight
