/*
 * Makes sure a native library file in the app's files directory passes an Adler-32 check against a
 * fixed set of accepted checksums, then loads it with System.load. loadFile first removes files
 * with older library names and reuses an existing file whose checksum matches. Otherwise it takes
 * the bytes for the device ABI from SOData, checks them, writes them to disk and checks the
 * written file again. validateAndLoad reports through LoadSoResult whether this class performed
 * the load.
 */
package com.alibaba.motu.crashreporter.utrestapi;

import android.content.Context;
import android.os.Build;

import com.alibaba.motu.crashreporter.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.Adler32;

/**
 * 动态库释放、校验与加载
 */
public class SOManager {

	private static final String SO_LIBRARY_NAME = "libndkutils.so";


    private static final String[] VERSION_HISTORY_LIST = {"libndk-tbsengine.so", "libndk-tbsengine-2.0.so", "libndk-tbsengine-3.0.so",
            "libndk-tbsengine-4.0.1.so"};

	/**
	 * A library is accepted only if its Adler-32 value equals one of these entries; this holds for
	 * bytes from SOData and for files on disk.
	 */
	private static final long[] checkSums = { 172587243, 2836570923L, 3898247256L };

	private Context mContext = null;

    private File appFilesFolder;   // 应用的files目录


    private SOManager(Context context) {
		mContext = context;
        appFilesFolder = null;
        try {
            appFilesFolder = mContext.getFilesDir();
        }catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Creates a new instance on every call and returns null for a null context, so callers must
	 * check the result before using it.
	 */
	public static SOManager getInstance(Context context) {
		SOManager soManager = null;
		if (context != null) {
			soManager = new SOManager(context);
		}
		return soManager;
	}


	private boolean validateAdler32(byte[] data) {
		boolean result = false;
		if (data != null) {
			Adler32 adlercheck = new Adler32();
			adlercheck.reset();
			adlercheck.update(data);
			long value = adlercheck.getValue();
			for (long check : checkSums) {
				if (check == value) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	/**
	 * Reads as many bytes as available reports, in a single read, and validates them; an empty
	 * file or a read error gives false, and the stream is always closed.
	 */
	private boolean validateAdler32(FileInputStream input) {
		if (input != null) {
			byte[] buffer = null;
			try {
				if (input.available() > 0) {
					buffer = new byte[input.available()];
					input.read(buffer);
					return validateAdler32(buffer);
				}
			} catch (IOException e) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
		}
        return false;

	}

    public static class LoadSoResult {
        private boolean isSuccess = false;
        private boolean loadBySoManager = false;     // 是否由SOManager加载

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public boolean isLoadBySoManager() {
            return loadBySoManager;
        }

        public void setLoadBySoManager(boolean loadBySoManager) {
            this.loadBySoManager = loadBySoManager;
        }
    }

    /**
     * Both flags stay false when no valid file exists or System.load throws, and they become true
     * together only after a successful load.
     */
    public LoadSoResult validateAndLoad(){
        LoadSoResult result = new LoadSoResult();

        File file = loadFile();

        if (file != null && file.exists()) {
            try {
                System.load(file.getAbsolutePath());
            }catch (Throwable ue) {
                return result;
            }

            result.setLoadBySoManager(true);
            result.setSuccess(true);
        }
        return result;
    }

    /**
     * CPU_ABI is a static field, so Field.get ignores the build instance; any failure, such as the
     * field being absent, yields the text Unknown.
     */
    private static String getFieldReflectively(Build build,String fieldName) {
        try {
            Field field = Build.class.getField(fieldName);
            return field.get(build).toString();
        } catch (Exception e) {
            return "Unknown";
        }
    }
	
	private File loadFile() {
        if (appFilesFolder != null) {
            if (mContext != null && appFilesFolder.canWrite() && appFilesFolder.exists()) {
                // Files with the earlier names are deleted only when the directory exists and is
                // writable, so stale copies do not pile up beside the current library.
                for (int i = 0; i < VERSION_HISTORY_LIST.length; i++) {
                    if (!StringUtils.isBlank(VERSION_HISTORY_LIST[i])) {
                        File file = new File(appFilesFolder, VERSION_HISTORY_LIST[i]);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }

		byte[] data = null;
		FileOutputStream fos = null;
        Build build = new Build();

        if (appFilesFolder != null && !appFilesFolder.exists()) {
            appFilesFolder.mkdir();
        }

		if (appFilesFolder != null && appFilesFolder.exists()) {
			File file = new File(appFilesFolder, SO_LIBRARY_NAME);
            if (file != null && file.exists()) {
                try {
					// An existing file that passes the check is returned without being rewritten;
					// a file that fails falls through and is replaced.
					if (validateAdler32(new FileInputStream(file))) {
						return file;
					}
                } catch (FileNotFoundException e) {
                }
			}
            data = SOData.getSoData(getFieldReflectively(build, "CPU_ABI"));
            if (data != null) {
				// The bytes are checked before anything is written, so data that fails the check
				// never replaces the file.
				if (!validateAdler32(data)) {
					data = null;
				} else {
					file = new File(appFilesFolder, SO_LIBRARY_NAME);
                    if (file != null && file.getParentFile().canWrite()) {
						if(file.exists()) {
							file.delete();
						}

						try {
							fos = new FileOutputStream(file);
                            fos.write(data, 0, data.length);
							// The file is read back and checked again, so a partial or corrupted
							// write is deleted instead of being loaded.
							if (validateAdler32(new FileInputStream(file))) {
								return file;
							} else {
                                if (file.exists()) {
                                    file.delete();
                                }
							}
                        } catch (FileNotFoundException e) {
						} catch (IOException e) {
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

}
