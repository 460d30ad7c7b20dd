/*
 * Names three connection kinds, HTTP, SPDY and ACCS, carrying the numeric codes 1, 2 and 3 that
 * getConnType returns.
 */
package anetwork.channel.entity;

public enum ConnTypeEnum {
    HTTP(1),
    SPDY(2),
    ACCS(3);

    private int connType;
    ConnTypeEnum(int connType) {
        this.connType = connType;
    }

    public int getConnType() {
        return connType;
    }

    /**
     * Changes the code on the shared enum constant, so every user of that constant in the process
     * sees the new value.
     */
    public void setConnType(int connType) {
        this.connType = connType;
    }
}
