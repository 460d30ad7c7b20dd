// Stand-in for the SecurityGuard static data encryption interface.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    byte[] staticBinarySafeEncryptNoB64(int algorithm, String key, byte[] data);
}
