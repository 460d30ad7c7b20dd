/*
 * Pairs certificate-usability outcomes with integer codes, 0 and -1, read through intValue.
 */
package anetwork.channel.ssl.constant;

public enum CheckCert{
    USEABLE(0),// 证书可用
    NOT_USEABLE(-1);// 证书不可用
    private int value;

    private CheckCert(int value){
        this.value = value;
    }

    public int intValue(){
        return value;
    }


}
