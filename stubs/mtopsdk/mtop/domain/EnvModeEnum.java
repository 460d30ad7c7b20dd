// Stand-in for the MTOP client's gateway environment enum (outside library).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}
