/*
 * Reports that sending has begun on one connection: the connection's item is found in sendingList,
 * the listener's onSendBegin gets the item's data when a listener exists, and then the item's
 * current progress is reported under its sequence. Connections not in the list cause nothing.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.LogTool;
import com.brinoro.implement.connection.IUploaderConnection;

class SendBeginTask implements Runnable {

  final UploadSession session;
  final IUploaderConnection connection;
  /**
   * sendSequence is used only in the log line, while progress is reported under item.sequence.
   */
  final int sendSequence;

  SendBeginTask(UploadSession session, IUploaderConnection connection, int sendSequence) {
    this.session = session;
    this.connection = connection;
    this.sendSequence = sendSequence;
  }

  @Override
  public void run() {
    int index = UploadSession.findConnectionIndex(connection, session.sendingList);
    if (index != -1) {
      if (LogTool.isEnabled(2)) {
        LogTool.print(2, "UploaderSession", session.id + " onSendBegin"
                                            + ", connection:"
                                            + connection.hashCode()
                                            + " sendSequence:" + sendSequence);
      }
      UploadSession.UploadItem item = (UploadSession.UploadItem) session.sendingList.get(index);
      // The listener is optional, and progress is still reported without one.
      if (session.listener != null) {
        session.listener.onSendBegin(session, item.data);
      }
      // Progress goes out after onSendBegin, so the listener hears of the send before this item's
      // progress report.
      UploadSession.reportProgress(session, item.sequence, item.progress);
    }
  }

}
