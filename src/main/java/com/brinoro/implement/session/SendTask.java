/*
 * Handles a send event on one connection: the connection's item is found in sendingList, its
 * progress is reported under item.sequence, and then item.isFinished chooses the next step. An
 * unfinished item is removed from the list, while a finished item stays and its data goes to
 * onSend if a listener is set.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.LogTool;
import com.brinoro.implement.connection.IUploaderConnection;

class SendTask implements Runnable {

  final UploadSession session;
  final IUploaderConnection connection;
  /**
   * sendSequence is only logged and never used to pick the item.
   */
  final int sendSequence;

  SendTask(UploadSession session, IUploaderConnection connection, int sendSequence) {
    this.session = session;
    this.connection = connection;
    this.sendSequence = sendSequence;
  }

  @Override
  public void run() {
    int index = UploadSession.findConnectionIndex(connection, session.sendingList);
    if (index != -1) {
      UploadSession.UploadItem item = (UploadSession.UploadItem) session.sendingList.get(index);
      UploadSession.reportProgress(session, item.sequence, item.progress);
      // isFinished is read once, after progress is reported, and the same value drives both the
      // log line and the branch.
      boolean isFinished = item.isFinished();
      if (LogTool.isEnabled(2)) {
        LogTool.print(2, "UploaderSession", session.id + " onSend"
                                            + ", connection:"
                                            + connection.hashCode()
                                            + " sendSequence:" + sendSequence
                                            + " isFinished:" + isFinished);
      }
      if (!isFinished) {
        UploadSession.removeItem(session, index);
      } else if (session.listener != null) {
        session.listener.onSend(session, item.data);
      }
    }
  }

}
