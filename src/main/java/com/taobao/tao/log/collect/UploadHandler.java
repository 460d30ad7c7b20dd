/*
 * Runs on the given Looper and drives LogFileUploadManager's upload queue through three message
 * codes. Code 2 starts uploading the next usable pending file. Code 3 cancels the running upload
 * and requeues its path. Code 4 queues a path and posts code 2. All queue state (pendingFiles,
 * currentUploadFileInfo, uploadRequest) lives in the manager, and the looper handles one message
 * at a time.
 */
package com.taobao.tao.log.collect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.UploadResponder;
import com.taobao.tao.log.cache.LogCache;

import java.io.File;

class UploadHandler extends Handler
{
    
    final LogFileUploadManager manager;
    
    UploadHandler(LogFileUploadManager logFileUploadManager, Looper looper)
    {
        super(looper);
        this.manager = logFileUploadManager;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Proceeds only if the manager allows uploading; otherwise it stops and reports
            // failure with code "5".
            case 2:
                if (manager.canUpload())
                {
                    if (manager.pendingFiles.size() > 0)
                    {
                        String fileName = null;
                        boolean rotated = false;
                        
                        // Clears the queue head until it finds a non-empty file. A file matching
                        // LogCache's current file name is rotated and dropped from the queue. A
                        // zero-length file is reported with code "4" and deleted.
                        while (manager.pendingFiles.size() > 0)
                        {
                            fileName = manager.pendingFiles.get(0);
                            File file = new File(fileName);
                            if (file.getName().equals(LogCache.getInstance().getCurrentFileName())) {
                                LogCache.getInstance().rotateFile();
                                rotated = true;
                                manager.pendingFiles.remove(0);
                            } else
                            {
                                if (file.length() != 0)
                                {
                                    // Leaves the non-empty file at the head, so fileName names the
                                    // file to upload.
                                    break;
                                }
                                
                                UploadResponder.sendResponse(
                                                             65534,
                                                             ("the size of " + fileName + " is 0;"),
                                                             "4",
                                                             manager.uploadRequest,
                                                             false,
                                                             null);
                                manager.pendingFiles.remove(0);
                                file.delete();
                            }
                            
                        }
                        
                        // The head file is handed to FileUploader with a listener bound to its
                        // name and only then removed from the queue.
                        if (manager.pendingFiles.size() != 0)
                        {
                            manager.notifyStatus(65534, ("\u5f00\u59cb\u4e0a\u4f20Log\u6587\u4ef6 \uff1a" + fileName), null, manager.uploadRequest, true);
                            manager.currentUploadFileInfo =
                                        FileUploader.uploadFile(fileName,
                                                                manager.new FileUploadListener(fileName),
                                                                manager.uploadRequest);
                            manager.pendingFiles.remove(0);
                            // Logs the file whose upload was just started.
                            TLog.logi(LogFileUploadManager.TAG,
                                      "Current upload task has finished and to upload next -->  " + fileName);
                        } else if (!rotated)
                        {
                            // A rotated file comes back through message 4, so only a queue of
                            // empty files ends the upload here.
                            manager.notifyResult("\u65e5\u5fd7\u6587\u4ef6\u4e0a\u4f20\u5b8c\u6bd5\uff01", true, "0", "");
                            manager.onUploadFinished();
                        }
                    } else
                    {
                        // An empty queue on entry counts as success and finishes the upload run.
                        manager.notifyResult("\u65e5\u5fd7\u6587\u4ef6\u4e0a\u4f20\u5b8c\u6bd5\uff01", true, "0", "");
                        manager.onUploadFinished();
                    }
                } else
                {
                    manager.stopUploading();
                    manager.notifyResult("\u7f51\u8def\u72b6\u6001\u4e0d\u7b26\u5408\u4e0a\u4f20\u6761\u4ef6\uff01", false, "5", "");
                }
                break;
            // Cancels the running task and appends its path to the end of the queue so it is
            // retried later, then stops uploading and reports failure code "5".
            case 3:
                if (manager.currentUploadFileInfo != null)
                {
                    FileUploader.removeUploadTask(manager.currentUploadFileInfo);
                    manager.pendingFiles.add(manager.currentUploadFileInfo.getFilePath());
                    TLog.logi(LogFileUploadManager.TAG,
                              "Cancel :the current upload task and Re-add the "  + manager.currentUploadFileInfo.getFilePath()
                                + "  to the list");
                    manager.currentUploadFileInfo = null;
                } else
                {
                    TLog.logi(LogFileUploadManager.TAG,
                              "Cancel : the mCurrentUploadFileInfo is null !");
                }
                
                manager.stopUploading();
                manager.notifyResult("\u7f51\u7edc\u72b6\u6001\u53d8\u66f4\uff0c\u4e0d\u7b26\u5408\u4e0a\u4f20\u65e5\u5fd7\u6761\u4ef6\u505c\u6b62\u4e0a\u4f20\uff01", false, "5", "");
                break;
            case 4:
                // The message object must be a String path; it goes to the end of the queue before
                // code 2 is posted through the manager's handler.
                String fileName = (String) msg.obj;
                manager.pendingFiles.add(fileName);
                
                manager.handler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
        
    }
}
