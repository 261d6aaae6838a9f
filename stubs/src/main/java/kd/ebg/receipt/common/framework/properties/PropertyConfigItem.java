// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
