// Stand-in for the MTOP client's request/response marker (outside library). A request object
// carries API_NAME, VERSION, NEED_ECODE, NEED_SESSION and its parameters as fields.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
