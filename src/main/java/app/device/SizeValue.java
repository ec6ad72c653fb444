/*
 * Holds a size number with its unit text, as filled by SizeFormatter.toUnitValue.
 */
package app.device;

public class SizeValue {
    /**
     * 单位
     */
    public String unit;
    /**
     * 数值
     */
    public float  value;
}
