/*
 * Handles a connect event for one connection: the connection's item is found in the session's
 * sendingList, its data goes to the listener's onConnect when a listener is set, and the item is
 * then removed by index. A connection with no entry does nothing.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.LogTool;
import com.brinoro.implement.connection.IUploaderConnection;

class ConnectTask implements Runnable {

  final UploadSession session;
  final IUploaderConnection connection;

  ConnectTask(UploadSession session, IUploaderConnection connection) {
    this.session = session;
    this.connection = connection;
  }

  @Override
  public void run() {
    int index = UploadSession.findConnectionIndex(connection, session.sendingList);
    if (index != -1) {
      if (LogTool.isEnabled(2)) {
        LogTool.print(2, "UploaderSession", session.id + " onConnect, connection:"
                                            + connection.hashCode());
      }
      if (session.listener != null) {
        session.listener.onConnect(session, ((UploadSession.UploadItem) session.sendingList.get(index)).data);
      }
      // removeItem comes after the callback, while index still refers to this connection's entry.
      UploadSession.removeItem(session, index);
    }
  }

}
