/*
 * Holds a session, connection and ConnectionInfo from construction so that one
 * UploadSession.handleConnectionInfo call with those three values takes place when run is called.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.connection.ConnectionInfo;
import com.brinoro.implement.connection.IUploaderConnection;

class ConnectionHandlerTask implements Runnable {

  final UploadSession session;
  final IUploaderConnection connection;
  final ConnectionInfo info;

  ConnectionHandlerTask(UploadSession session, IUploaderConnection connection, ConnectionInfo info) {
    this.session = session;
    this.connection = connection;
    this.info = info;
  }

  @Override
  public void run() {
    UploadSession.handleConnectionInfo(session, connection, info);
  }

}
