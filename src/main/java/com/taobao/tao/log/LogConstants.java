package com.taobao.tao.log;

public class LogConstants {
    /** Between the fields of a line. */
    public static final String DELIMITER = "|";
    /** After each line. */
    public static final String SEPARATOR = "\n";
    /** Start of every log file name; TLogInitializer.init may change it. */
    public static String FILE_PREFIX = "tlog";
    /** The first bytes of every log file. */
    public static final byte[] MAGIC_NUMBER = {'T', 'L', 'O', 'G'};
    /** Log files kept per name prefix. */
    public static final int MAX_FILES = 7;
}
