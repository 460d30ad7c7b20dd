// Stand-in for the MTOP client's HTTP method enum (outside library).
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
