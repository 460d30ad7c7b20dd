package com.taobao.wswitch.model;

/**
 * One config item: its value and the time span it is valid in.
 */
public class ValidConfigUnit {
    private final String value;
    private final long validFrom;
    private final long validTo;

    public ValidConfigUnit(String value, long validFrom, long validTo) {
        this.value = value;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    /**
     * @return the value while now lies between validFrom and validTo, else null
     */
    public String selectValidValue() {
        long now = System.currentTimeMillis();
        return now >= validFrom && now <= validTo ? value : null;
    }
}
