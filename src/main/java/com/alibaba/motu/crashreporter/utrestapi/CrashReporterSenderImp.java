/*
 * Sends one crash report through UTRestReq.sendLog. send maps the report type to an event id,
 * reads the current page name reflectively, attaches the stack-trace text as a map key, then adds
 * the global metadata and the report content and returns the sender's result.
 */
package com.alibaba.motu.crashreporter.utrestapi;

import com.alibaba.motu.crashreporter.CrashReportSender;
import com.alibaba.motu.crashreporter.MetaData.CrashReporterMetaData;
import com.alibaba.motu.crashreporter.ReporterEnvironment;
import com.alibaba.motu.crashreporter.generateReporter.CrashReporterData;
import com.alibaba.motu.crashreporter.logger.MotuLogger;

import java.util.HashMap;
import java.util.Map;

public class CrashReporterSenderImp implements CrashReportSender {
	@Override
	public boolean send(CrashReporterData reporterData) {
		boolean bRet = false;
		try {
			// Types 0, 1 and 2 map to events 1, 61006 and 61007; any other type is sent with event
			// id 0.
			int eventId = 0;
			if (reporterData.type == 0) 
				eventId = 1;
			else if (reporterData.type == 1) 
				eventId = 61006;
			else if (reporterData.type == 2) 
				eventId = 61007;
			
			String pageName = this.getUTShareDataCurPageName();
			Map<String, String> arg2 = new HashMap<String, String>();
			
			String toUTCrashMsg = reporterData.toUTCrashMsg;
            if(toUTCrashMsg != null){
                arg2.put("StackTrace=====>"+toUTCrashMsg, "--invalid--");
            }
            
			Map<String, String> metaData = CrashReporterMetaData.getMetaData();
			String content = reporterData.content;
			bRet = UTRestReq.sendLog(ReporterEnvironment.getInstance().context, pageName, eventId, "MOTU_REPORTER_SDK_2.0.0_PRIVATE", content, metaData, arg2);
		}catch(Exception e) {
			MotuLogger.e("send crashReporter err.", e);
		}
		// False when sendLog reports failure or when any step throws, including for a null
		// reporterData.
		return bRet;
	}
	
	private String getUTShareDataCurPageName(){
		String utpageName = null;
        try {
			Class<?> utclass = null;
			try {
				 utclass = Class.forName("com.ut.sharedata.UTShareData");
			}catch(ClassNotFoundException ne) {}
			
            // Separate markers let the receiver tell a missing class apart from a null page name;
            // a null result from getInstance or any reflection error yields null.
            if(utclass == null){
                return "no_UTShareData_class";
            }
            
            Object utShareDataObj = UTReflect.invokeStaticMethod(utclass, "getInstance");
            if(utShareDataObj != null){
                utpageName = (String)UTReflect.invokeMethod(utShareDataObj, "getCurPageName");
                if(utpageName == null){
                	return "getUTPageFailure";
                }
            }
        }catch(Exception e) {
        	MotuLogger.e("getUTShareDataCurPageName err.", e);
        }
        return utpageName;
	}
}
