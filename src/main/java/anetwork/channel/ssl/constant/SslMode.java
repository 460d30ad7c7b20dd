/*
 * Maps the SSL modes to integer codes, 0 for no encryption and 1 for 0-RTT, read through intValue.
 */
package anetwork.channel.ssl.constant;

public enum SslMode{
    SSL_NOT_ENCRYPT(0), // 不做SSL加密
    SSL_0_RTT(1);// SSL 0-RTT模式

    private int value;

    private SslMode(int value){
        this.value = value;
    }

    public int intValue(){
        return value;
    }


}
