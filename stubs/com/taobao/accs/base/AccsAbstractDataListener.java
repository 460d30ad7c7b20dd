// Stand-in for the push gateway (ACCS) client: a data listener registered without a service
// component. Written from the project's callers.
package com.taobao.accs.base;

public abstract class AccsAbstractDataListener implements AccsDataListener {
}
