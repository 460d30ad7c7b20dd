/*
 * Handles a retryable error on one connection: the connection's item is found in sendingList,
 * reset and its sequence released, and then the index and error go to UploadSession.onItemError. A
 * connection with no entry in the list is ignored.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.LogTool;
import com.brinoro.implement.connection.IUploaderConnection;
import com.brinoro.implement.error.RetryableUploadError;

class ErrorTask implements Runnable {

  final UploadSession session;
  final IUploaderConnection connection;
  final RetryableUploadError error;

  ErrorTask(UploadSession session, IUploaderConnection connection, RetryableUploadError error) {
    this.session = session;
    this.connection = connection;
    this.error = error;
  }

  @Override
  public void run() {
    // The index is looked up from the connection when the task runs, not stored in the task.
    int index = UploadSession.findConnectionIndex(connection, session.sendingList);
    if (index != -1) {
      if (LogTool.isEnabled(2)) {
        LogTool.print(2, "UploaderSession", session.id + " onError"
                                            + ", connection:" + connection.hashCode()
                                            + " error:" + error.toString()
                                            + " sendingList.size:"
                                            + session.sendingList.size());
      }
      UploadSession.UploadItem item = (UploadSession.UploadItem) session.sendingList.get(index);
      item.reset();
      UploadSession.releaseItem(session, item.sequence);
      // onItemError runs last, after the reset and release, and gets the index found at the start
      // of run.
      UploadSession.onItemError(session, index, error);
    }
  }

}
