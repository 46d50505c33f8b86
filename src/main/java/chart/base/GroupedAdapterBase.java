/*
 * Declares an empty abstract generic base with three type parameters and no members.
 */
package chart.base;

public abstract class GroupedAdapterBase<CH, RH, C> {
}
