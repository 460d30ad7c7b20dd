/*
 * Handles a closed connection: the connection's entry is looked up in the session's sendingList,
 * that item is reset, and its sequence is then passed to UploadSession.releaseItem.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.LogTool;
import com.brinoro.implement.connection.IUploaderConnection;

class CloseTask implements Runnable {

  final UploadSession session;
  final IUploaderConnection connection;

  CloseTask(UploadSession session, IUploaderConnection connection) {
    this.session = session;
    this.connection = connection;
  }

  @Override
  public void run() {
    int index = UploadSession.findConnectionIndex(connection, session.sendingList);
    // A result of -1 means the connection has no entry in sendingList, so the close event is
    // dropped without logging.
    if (index != -1) {
      if (LogTool.isEnabled(2)) {
        LogTool.print(2, "UploaderSession", session.id + " onClose, connection:"
                                            + connection.hashCode());
      }
      UploadSession.UploadItem item = (UploadSession.UploadItem) session.sendingList.get(index);
      item.reset();
      UploadSession.releaseItem(session, item.sequence);
    }
  }

}
