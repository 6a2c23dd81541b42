/*
 * Stores booleans as the bits of one int, with index i mapped to bit 1 << i. of sets bit i from
 * the i-th argument, so of(true, false, true) gives 1 + 4 = 5. updateValue adds or subtracts that
 * bit only when its current state differs, so repeating a call changes nothing.
 */
package com.lanranix.projectelo.data;

public class EasyBitFlag {

    private int value;

    public EasyBitFlag(int value) {
        this.value = value;
    }

    public static EasyBitFlag of(boolean... values) {
        EasyBitFlag flag = new EasyBitFlag(0);
        for (int i = 0; i < values.length; i++) {
            flag.updateValue(i, values[i]);
        }

        return flag;
    }

    public boolean includeValue(int i) {
        int flag = 1 << i;
        return (value & flag) != 0;
    }

    public void updateValue(int i, boolean enable) {
        if (includeValue(i) == !enable) {
            value += (1 << i) * (enable ? 1 : -1);
        }
    }

    public int getFlagValue() {
        return value;
    }

    public void setFlagValue(int value) {
        this.value = value;
    }
}
