/*
 * Drives one file upload in two phases and turns server replies into errors, endpoints, offsets or
 * a final result. startDeclare sends a declare request; parseDeclareResponse then yields the
 * endpoint that startFile uses to send the file bytes from sendOffset onward. onUploading keeps
 * sendOffset current, so a later startFile or retryFile resumes where the last transfer stopped.
 * Extra ranges the server asks for go through startOffset, which either sends them at once or
 * queues them until takeOffset frees currentRequest. A single ActionStatistics record is shared by
 * all these steps and committed on success, on failure and after each phase.
 */
package com.brinoro.implement.action;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.brinoro.export.ITaskListener;
import com.brinoro.export.ITaskResult;
import com.brinoro.export.IUploaderTask;
import com.brinoro.implement.LogTool;
import com.brinoro.implement.UploaderContext;
import com.brinoro.implement.action.declare.DeclareUploadActionRequest;
import com.brinoro.implement.action.declare.FileRequest;
import com.brinoro.implement.action.declare.UploadEndpoint;
import com.brinoro.implement.action.declare.UploadFileInfo;
import com.brinoro.implement.connection.recycler.PooledConnection;
import com.brinoro.implement.error.RetryableUploadError;
import com.brinoro.implement.session.IUploaderSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class UploaderAction extends BaseAction {
    /**
     * The file or offset request now in flight; null means startOffset may send a new range
     * immediately. startDeclare never sets it.
     */
    IActionRequest currentRequest;
    /**
     * Counts successful declare restarts; retryDeclare stops once it reaches 2.
     */
    int declareRetryCounter;
    /**
     * Counts successful file restarts; retryFile stops once it reaches 5.
     */
    int fileRetryCounter;
    /**
     * Absolute file position confirmed sent, written by onUploading and read by startFile to pick
     * the next range.
     */
    long sendOffset;

    // 返回的是偏移量pair，第一个是偏移量，第二个是偏移长度
    ArrayList<Pair<Integer, Integer>> pendingOffsets = new ArrayList();
    /**
     * Set when the action is constructed, so every totalTime below covers the whole action,
     * including the declare phase and retries.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Replaced with a fresh record by each startDeclare and startFile call, so a retry starts a
     * new record that retry counters then update.
     */
    ActionStatistics statistics;

    /**
     * Text built from the commit results: parseDeclareResponse starts it with "Declare…", and
     * parseFileResult appends ", File…" to it.
     */
    String statisticsLog;

    public UploaderAction(UploaderContext context, IUploaderTask task, int tag, ITaskListener listener, Handler mainHandler) {
        super(context, task, tag, listener, mainHandler);
    }

    @Override
    void reset(boolean success) {
        // Dropping the in-flight request and queued ranges stops takeOffset from handing out
        // ranges that belong to the finished upload.
        currentRequest = null;
        pendingOffsets.clear();

        // Statistics are committed here only for a successful reset; failures are committed in
        // finishWithError.
        if (success && statistics != null) {
            statistics.status = 2;
            statistics.totalTime = System.currentTimeMillis() - startTime;
            statistics.commit();
        }
    }

    @Override
    RetryableUploadError startDeclare(IUploaderSession session, @Nullable IActionRequest old, UploadFileInfo info, boolean server, boolean same) {
        IActionRequest request = null;
        try {
            // Errors while building the request are reported with code "1" for a JSONException and
            // "5" for any other exception, and nothing is sent in either case.
            request = new DeclareUploadActionRequest(context, info, server);
        } catch (JSONException e) {
            if (LogTool.isEnabled(16)) {
                LogTool.print(16, "UploaderAction", tag + " onStartDeclare", e);
            }
            return new RetryableUploadError("200", "1", e.toString(), false);
        } catch (Exception e) {
            if (LogTool.isEnabled(16)) {
                LogTool.print(16, "UploaderAction", tag + " onStartDeclare", e);
            }
            return new RetryableUploadError("200", "5", e.toString(), false);
        }

        // With an old request the new one takes its place in the session, which is how
        // retryDeclare resends without queueing a duplicate.
        if (old == null) {
            // 发送新的请求
            session.send(request);
        } else {
            // 更新在队列请求中的任务，去掉队列请求
            session.replace(old, request, same);
        }

        statistics = new ActionStatistics(true);
        statistics.bizType = config.getBizType();
        statistics.fileId = info.fileId;
        statistics.serverHost = request.getTarget().host;
        statistics.serverPort = request.getTarget().port;
        statistics.offset = info.offset;

        return null;
    }

    /**
     * Builds the data request for the rest of the file starting at sendOffset. For fileSize 1000
     * and sendOffset 0 it sends "put" with length 1000. With sendOffset 400 it sends "patch" with
     * start 400 and length 600.
     */
    @Override
    RetryableUploadError startFile(IUploaderSession session, @Nullable IActionRequest old, UploadFileInfo info, UploadEndpoint endpoint, boolean same) {

        long start = sendOffset;
        long length = info.fileSize - sendOffset;
        // If sendOffset is past the end, for example 1200 when fileSize is 1000, length is clamped
        // to 0 and start to 1000. The request then sends no bytes and uses "patch".
        if (length < 0) {
            length = 0;
            start = info.fileSize;
        }

        String method = start == 0 ? "put" : "patch";
        FileRequest request = null;
        try {
            request = new FileRequest(context, info, endpoint, method, start, length, true);
        } catch (UnsupportedEncodingException e) {
            if (LogTool.isEnabled(16)) {
                LogTool.print(16, "UploaderAction", tag + " onStartFile", e);
            }
            return new RetryableUploadError("200", "1", e.toString(), false);
        } catch (Exception e) {
            if (LogTool.isEnabled(16)) {
                LogTool.print(16, "UploaderAction", tag + " onStartFile", e);
            }
            return new RetryableUploadError("200", "5", e.toString(), false);
        }

        if (old == null) {
            session.send(request);
        } else {
            session.replace(old, request, same);
        }
        // Marks this request as in flight, so any offsets the server asks for meanwhile are queued
        // by startOffset.
        currentRequest = request;

        statistics = new ActionStatistics(false);
        statistics.bizType = config.getBizType();
        statistics.fileId = info.fileId;
        statistics.token = endpoint.path;
        statistics.serverHost = request.getTarget().host;
        statistics.serverPort = request.getTarget().port;
        statistics.uploadSize = length;
        // Assumes the request target is a PooledConnection. A target of any other type would throw
        // ClassCastException here, after the request has already been sent.
        statistics.connectionReused = ((PooledConnection) request.getTarget()).reusable ? 1 : 0;

        return null;
    }

    @Override
    RetryableUploadError retryDeclare(IUploaderSession session, IActionRequest request, RetryableUploadError error, UploadFileInfo info) {
        // Once two restarts have succeeded, the incoming error is returned unchanged, so the
        // caller gets the original failure.
        if (declareRetryCounter >= 2) {
            if (LogTool.isEnabled(2)) {
                LogTool.print(2, "UploaderAction", tag + " onRetryDeclare, retry failed, request:" + request.hashCode() + " error:" + error + " declareRetryCounter:" + declareRetryCounter);
            }
        } else {
            // 连接失败时改用域名重新声明
            boolean server;
            // The error type "100" is the one parseDeclareResponse returns for a non-200 declare
            // reply, so that case is rebuilt with server set to true.
            if ("100".equalsIgnoreCase(error.type)) {
                if (LogTool.isEnabled(8)) {
                    LogTool.print(8, "UploaderAction", tag + " onRetryDeclare, try to connect with domain, request:" + request.hashCode());
                }
                server = true;
            } else {
                server = false;
            }
            error = startDeclare(session, request, info, server, false);
            if (error == null) {
                // The counter rises only when the restart was issued. A restart that fails to
                // build returns its own error without using up an attempt.
                declareRetryCounter++;
                if (LogTool.isEnabled(2)) {
                    LogTool.print(2, "UploaderAction", tag + " onRetryDeclare, retry, request:" + request.hashCode() + " declareRetryCounter:" + declareRetryCounter);
                }
                if (statistics != null) {
                    statistics.retryCount = declareRetryCounter;
                }
            }
        }
        return error;
    }

    @Override
    RetryableUploadError retryFile(IUploaderSession session, IActionRequest request, RetryableUploadError error, UploadFileInfo info, UploadEndpoint endpoint) {
        // Allows up to five successful file restarts, each resuming from sendOffset through
        // startFile rather than from the start of the file.
        if (fileRetryCounter >= 5) {
            if (LogTool.isEnabled(2)) {
                LogTool.print(2, "UploaderAction", tag + " onRetryFile, retry failed, request:" + request.hashCode() + " error:" + error + " fileRetryCounter:" + fileRetryCounter);
            }
        } else {
            error = startFile(session, request, info, endpoint, false);
            if (error == null) {
                fileRetryCounter++;
                if (LogTool.isEnabled(2)) {
                    LogTool.print(2, "UploaderAction", tag + " onRetryFile, retry, request:" + request.hashCode() + " fileRetryCounter:" + fileRetryCounter);
                }
                if (statistics != null) {
                    statistics.retryCount = fileRetryCounter;
                }
            }
        }
        return error;
    }

    @Override
    RetryableUploadError startOffset(IUploaderSession session, IActionRequest old, UploadFileInfo info, UploadEndpoint endpoint, Pair<Integer, Integer> offset) {
        // Only one data request is kept in flight: a range is sent now only when nothing else is
        // pending, and otherwise it waits in pendingOffsets in arrival order.
        if (currentRequest == null) {
            FileRequest request = null;
            try {
                // The range is sent as "patch" with start offset.first and length offset.second,
                // built from the inherited uploadEndpoint field rather than the endpoint
                // parameter.
                request = new FileRequest(context, info, uploadEndpoint, "patch", offset.first, offset.second, false);
            } catch (UnsupportedEncodingException e) {
                if (LogTool.isEnabled(16)) {
                    LogTool.print(16, "UploaderAction", tag + " onStartOffset", e);
                }
                return new RetryableUploadError("200", "1", e.toString(), false);
            } catch (Exception e) {
                if (LogTool.isEnabled(16)) {
                    LogTool.print(16, "UploaderAction", tag + " onStartOffset", e);
                }
                return new RetryableUploadError("200", "5", e.toString(), false);
            }

            session.replace(old, request, true);
            currentRequest = request;

            if (LogTool.isEnabled(4)) {
                LogTool.print(4, "UploaderAction", tag + " onStartOffset, session:" + session.hashCode() + " send request:" + request.hashCode());
            }

            if (statistics != null) {
                // The added range length is included in the uploadSize that the statistics record
                // reports.
                statistics.uploadSize += offset.second;
            }
        } else {
            pendingOffsets.add(offset);
            if (LogTool.isEnabled(4)) {
                LogTool.print(4, "UploaderAction", tag + " onStartOffset, add offset, session:" + session.hashCode());
            }
        }
        return null;
    }

    @Override
    public void onConnectBegin(IUploaderSession session, IActionRequest request) {
        if (LogTool.isEnabled(2)) {
            LogTool.print(2, "UploaderAction", tag + " onConnectBegin, session:" + session.hashCode() + " request:" + request.hashCode());
        }
        if (statistics != null) {
            statistics.connectBeginTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onConnect(IUploaderSession session, IActionRequest request) {
        if (LogTool.isEnabled(2)) {
            LogTool.print(2, "UploaderAction", tag + " onConnect, session:" + session.hashCode() + " request:" + request.hashCode());
        }
        if (statistics != null) {
            statistics.connectedTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onUploading(IUploaderSession session, IActionRequest request, int fileSizeSent) {
        // Converts the per-request byte count into a file position. A request starting at 400 that
        // has sent 100 bytes sets sendOffset to 500.
        sendOffset = request.getRequestContent().offset + fileSizeSent;
        if (LogTool.isEnabled(2)) {
            LogTool.print(2, "UploaderAction", tag + " onUploading, session:" + session.hashCode() + " request:" + request.hashCode() + " fileSizeSent:" + fileSizeSent + ", sendOffset=" + sendOffset);
        }
    }

    @Override
    public void onSendBegin(IUploaderSession session, IActionRequest request) {
        if (LogTool.isEnabled(2)) {
            LogTool.print(2, "UploaderAction", tag + " onSendBegin, session:" + session.hashCode() + " request:" + request.hashCode());
        }
        // Only the first send of this statistics record sets sendBeginTime; later sends on the
        // same record leave it unchanged.
        if (statistics != null && statistics.sendBeginTime <= 0) {
            statistics.sendBeginTime = System.currentTimeMillis();
        }
    }

    @Override
    Pair<Integer, Integer> takeOffset(IUploaderSession session, IActionRequest request) {
        Pair<Integer, Integer> result = null;
        // A queued range is released only when the finished request is the tracked one. Any other
        // request returns null and leaves the queue and currentRequest as they are.
        if (currentRequest == request) {
            currentRequest = null;
            if (pendingOffsets.size() > 0) {
                // Ranges are taken oldest first; an empty queue leaves currentRequest null so the
                // next startOffset sends at once.
                result = pendingOffsets.remove(0);
            }
        }
        return result;
    }

    @Override
    void finishWithError(RetryableUploadError error) {
        if (statistics != null) {
            // The failed record is committed before offset is zeroed, so the committed data keeps
            // the declare offset and only the in-memory record is reset.
            statistics.status = 0;
            statistics.errorType = error.type;
            statistics.errorCode = error.code;
            statistics.errorMsg = error.message;
            statistics.totalTime = System.currentTimeMillis() - startTime;
            statistics.commit();

            if (statistics.isDeclare) {
                statistics.offset = 0;
            }
        }
    }

    @Override
    @NonNull
    Pair<RetryableUploadError, ITaskResult> parseFileResult(IActionResponse response) {
        if (LogTool.isEnabled(2)) {
            LogTool.print(2, "UploaderAction", "onReceiveResult ,response=" + response);
        }

        String fileId = response.get("x-arup-file-id");
        // The reply must carry the same x-arup-file-id as the file being uploaded. A missing
        // header also fails this check and produces the "fileId!=" error.
        if (!fileInfo.fileId.equals(fileId)) {
            // fileId不一致
            return new Pair<>(new RetryableUploadError("300", "1", "fileId!=", true), null);
        } else if ("200".equals(response.getCode())) {
            // A result is built only from a reply with code "200". The content map, file URL and
            // business result header go straight into TaskResult.
            ITaskResult result = new TaskResult(response.getContentMap(), response.get("x-arup-file-url"), response.get("x-arup-biz-ret"));
            if (statistics != null) {
                statistics.status = 1;
                statistics.endTime = System.currentTimeMillis();
                statistics.totalTime = statistics.endTime - startTime;
                statisticsLog += ", File" + statistics.commit();
            }
            Map<String, String> map = result.getResult();
            if (map != null) {
                // The accumulated declare and file statistics text is stored in the result map
                // that the caller receives.
                map.put("", statisticsLog);
            }
            return new Pair<>(null, result);

        } else {
            // 返回状态码非200
            return new Pair<>(new RetryableUploadError("300", response.getCode(), response.getMsg(), true), null);
        }
    }

    @Override
    RetryableUploadError parseError(IActionResponse response) {
        if (LogTool.isEnabled(2)) {
            LogTool.print(2, "UploaderAction", "onReceiveError ,response=" + response);
        }

        RetryableUploadError error;
        String errorCode = response.get("x-arup-error-code");
        String errorMsg = response.get("x-arup-error-msg");
        // Server error codes 20020, 20021 and 20022 all map to code "2", and 20001 maps to "1",
        // each with the flag true. Any other code is passed through with its message and the flag
        // false.
        if ("20021".equals(errorCode) || "20022".equals(errorCode) || "20020".equals(errorCode)) {
            error = new RetryableUploadError("300", "2", errorCode, true);
        } else if ("20001".equals(errorCode)) {
            error = new RetryableUploadError("300", "1", errorCode, true);
        } else {
            // 其他错误
            error = new RetryableUploadError("300", errorCode, errorMsg, false);
        }
        return error;
    }

    @Override
    @NonNull
    Pair<RetryableUploadError, Pair<Integer, Integer>> parseOffset(IActionResponse response) {
        Pair<Integer, Integer> result = null;
        RetryableUploadError error = null;

        // 有可能服务端返回的offset，需要刷数据
        String offsetStart = response.get("response_offset_start");
        // With no start header, the response asks for no extra range and the result stays null.
        if (TextUtils.isEmpty(offsetStart)) {
            // 不用单独发送刷数据的请求
        } else {
            try {
                int start = Integer.parseInt(offsetStart);
                String lengthStr = response.get("response_offset_length");
                // A missing length header yields length -1. A non-numeric start or length is
                // logged and the result stays null, so a bad header never produces an error.
                int length = -1;
                if (!TextUtils.isEmpty(lengthStr)) {
                    length = Integer.parseInt(lengthStr);
                }
                result = new Pair<>(start, length);
            } catch (Exception e) {
                if (LogTool.isEnabled(16)) {
                    LogTool.print(16, "UploaderAction", "parse offset error.", e);
                }
            }
        }
        return new Pair<>(error, result);
    }

    @Override
    @NonNull
    Pair<RetryableUploadError, Boolean> parseSessionStatus(IActionResponse response) {
        boolean sessionAlive = true;
        String status = response.get("x-arup-session-status");
        // Only the exact value "reconn" marks the session as not alive; a missing or any other
        // status counts as alive.
        if ("reconn".equals(status)) {
            sessionAlive = false;
        }
        return new Pair<>(null, sessionAlive);
    }

    @Override
    @NonNull
    Pair<RetryableUploadError, Integer> parseProgress(IActionResponse response) {
        // A missing progress header returns null. A header that is present but not a number
        // returns 0 instead.
        Integer progress = null;

        String progressHeader = response.get("x-arup-process");
        if (TextUtils.isEmpty(progressHeader)) {
            if (LogTool.isEnabled(8)) {
                LogTool.print(8, "UploaderAction", "miss x-arup-process header");
            }
        } else {
            if (LogTool.isEnabled(4)) {
                LogTool.print(4, "UploaderAction", "progress :" + progressHeader);
            }
            progress = 0;
            try {
                progress = Integer.parseInt(progressHeader);
            } catch (Exception e) {
                if (LogTool.isEnabled(8)) {
                    LogTool.print(8, "UploaderAction", "", e);
                }
            }
        }
        return new Pair<>(null, progress);
    }

    @Override
    @NonNull
    Pair<RetryableUploadError, UploadEndpoint> parseDeclareResponse(IActionResponse response) {
        // Any non-200 reply becomes a type "100" error, which makes retryDeclare use the server
        // flag on its next attempt.
        if (!"200".equalsIgnoreCase(response.getCode())) {
            return new Pair<>(new RetryableUploadError("100", response.getCode(), response.getMsg(), true), null);
        }

        // code == 200

        String declareResultCode = response.get("result_code");
        if (!"success".equalsIgnoreCase(declareResultCode)) {
            // Result code 10002 makes the context sync to the server timestamp before the error is
            // returned, so a retried declare can use the corrected time.
            if ("10002".equals(declareResultCode)) {
                context.syncServerTime(response.get("server_timestamp"));
            }
            String errorMsg = response.get("result_msg");
            // 返回错误码
            return new Pair<>(new RetryableUploadError("300", declareResultCode, errorMsg, true), null);
        }

        // result success
        String filePath = response.get("response_path");
        String accessToken = response.get("response_token");
        String serverHost = response.get("response_host");
        String serverPortStr = response.get("response_port");
        // The port defaults to 80 when the header is missing, and also when it fails to parse, in
        // which case the failure is only logged.
        int serverPort = 80;
        if (!TextUtils.isEmpty(serverPortStr)) {
            try {
                serverPort = Integer.parseInt(serverPortStr);
            } catch (NumberFormatException e) {
                if (LogTool.isEnabled(16)) {
                    LogTool.print(16, "UploaderAction", "parse port format failed", e);
                }
            }
        }
        // Only the exact string "1" enables this flag; any other value or a missing header leaves
        // it false.
        boolean assistFlowEnable = "1".equals(response.get("response_encrypt"));

        if (statistics != null) {
            statistics.status = 1;
            statistics.token = accessToken;
            statistics.endTime = System.currentTimeMillis();
            // Committing the declare record starts statisticsLog; parseFileResult later appends
            // the file record's commit to it.
            statisticsLog = "Declare" + statistics.commit();
            statistics.offset = 0;
        }

        return new Pair<>(null, new UploadEndpoint(filePath, accessToken, serverHost, serverPort, assistFlowEnable));
    }


    /**
     * Read-only holder that parseFileResult fills and returns as the upload's final result.
     */
    private static class TaskResult implements ITaskResult {
        private Map<String, String> result;
        private String fileUrl;
        private String bizResult;

        public TaskResult(Map<String, String> result, String fileUrl, String bizResult) {
            this.result = result;
            this.fileUrl = fileUrl;
            this.bizResult = bizResult;
        }

        @Override
        public String getBizResult() {
            return bizResult;
        }

        @Override
        public String getFileUrl() {
            return fileUrl;
        }

        @Override
        public Map<String, String> getResult() {
            return result;
        }
    }
}
