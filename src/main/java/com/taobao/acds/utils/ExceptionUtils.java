/*
 * Turns a Throwable's printed stack trace into a String by printing it through an auto-flushing
 * PrintWriter into an in-memory byte buffer. If printing or closing throws, that exception's own
 * trace goes to standard error, and the empty initial value is returned instead.
 */
package com.taobao.acds.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class ExceptionUtils {

	public static String getExceptionStack(Throwable throwable) {
        String stackString = "";
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(10 * 1024);
            PrintWriter writer = new PrintWriter(outputStream, true);
            throwable.printStackTrace(writer);
            writer.flush();
            // The captured bytes are decoded with the platform default charset, and this happens
            // before the writer and stream are closed.
            stackString = outputStream.toString();
            writer.close();
            outputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stackString;
    }

}
