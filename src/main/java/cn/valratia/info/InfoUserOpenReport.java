/*
 * Subclass of InfoTask that adds no members of its own.
 */
package cn.valratia.info;

@SuppressWarnings({"RedundantIfStatement", "UnusedDeclaration"})
public class InfoUserOpenReport extends InfoTask {
}
