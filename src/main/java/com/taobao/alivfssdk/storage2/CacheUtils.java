/*
 * Static helpers for the storage layer: flag tests, key encoding, module directory and database
 * file layout, MD5 hashing of strings and files, and password-keyed AES stream encryption. Paths
 * are built from the Application taken from AVFSAdapterManager once at class load; the static
 * initializer also registers CacheComponentCallbacks with it. A module directory is
 * AVFSStorage/<module> under external or internal files storage, chosen from CacheManager's
 * per-module settings, and the files, level_files and database paths hang off it. Directory
 * lookups return null when a directory cannot be obtained.
 */
package com.taobao.alivfssdk.storage2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfssdk.cache.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CacheUtils {
    private static File cacheDir;
    private static Context applicationContext;
    /**
     * Captured once at class initialization, so the adapter must already hold the Application when
     * CacheUtils is first touched; later changes are not seen.
     */
    private static final Application application = AVFSAdapterManager.getInstance().getApplication();
    public static final String INTEGER_PREFIX = "INT";
    public static final String LONG_PREFIX = "LONG";
    public static final String DOUBLE_PREFIX = "DOUBLE";
    public static final String FLOAT_PREFIX = "FLOAT";
    public static final String BOOLEAN_PREFIX = "BOOLEAN";
    public static final String STRING_PREFIX = "STRING";
    public static final String KEY_ALGORITHM = "AES";
    public static final String CIPHER_ALGORITHM = "AES/CFB8/NoPadding";
    public static final String PASSWORD_HASH_ALGORITHM = "SHA-256";
    /**
     * Each flag is a distinct power of two, so flags combine with |, e.g. ENCRYPTED | PERSIST is
     * 5.
     */
    public static final int ENCRYPTED = 1;
    public static final int VERIFY = 2;
    public static final int PERSIST = 4;
    public static final int NAME_MD5 = 8;

    /**
     * True only when every bit of flag is set, e.g. flags 5 and flag 4 give 5 & 4 = 4, so true;
     * flag 2 gives 0, so false.
     */
    private static boolean isFlagDefined(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static boolean needEncrypt(int flags) {
        return isFlagDefined(flags, ENCRYPTED);
    }

    public static boolean isPersist(int flags) {
        return isFlagDefined(flags, PERSIST);
    }

    public static boolean isNameMd5(int flags) {
        return isFlagDefined(flags, NAME_MD5);
    }

    /**
     * Both parts are Base64-encoded with getBase64 before joining, and getFromBase64 reverses each
     * part after splitting on '#'.
     */
    public static String getKeyString(String key1, String key2) {
        return (new StringBuilder(getBase64(key1))).append("#").append(getBase64(key2)).toString();
    }

    /**
     * With external set, uses external files storage; if that is unavailable (getExternalFilesDir
     * returns null), falls back to internal storage unless originalExternal is also set, in which
     * case null is returned.
     */
    public static File getAVFSRootDirectory(boolean external, boolean originalExternal) {
        File rootDirectory;
        if (external) {
            rootDirectory = getExternalRootDirectory();
            if (rootDirectory == null && !originalExternal) {
                rootDirectory = getInternalRootDirectory();
            }
        } else {
            rootDirectory = getInternalRootDirectory();
        }

        return rootDirectory;
    }

    private static File getExternalRootDirectory() {
        return getApplication().getExternalFilesDir("AVFSStorage");
    }

    /**
     * The File is cached after the first call, but ensureDirectory runs every time, so a deleted
     * directory is created again.
     */
    private static File getInternalRootDirectory() {
        if (cacheDir == null) {
            cacheDir = new File(getApplication().getFilesDir(), "AVFSStorage");
        }

        return ensureDirectory(cacheDir);
    }

    private static File ensureDirectory(File dir) {
        // The second exists check covers the directory being created by someone else between the
        // first check and mkdirs, which makes mkdirs return false.
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            Log.w("AVFSCacheUtils", "Unable to create files subdir " + dir.getPath());
            dir = null;
        }

        return dir;
    }

    public static File getAVFSModuleDir(String module) {
        return getAVFSModuleDir(module, true);
    }

    /**
     * Returns null when the root is missing. The mkdirs result is not checked, and with isCreate
     * false the returned directory may not exist.
     */
    public static File getAVFSModuleDir(String module, boolean isCreate) {
        boolean external = CacheManager.getInstance().isExternal(module);
        boolean originalExternal = CacheManager.getInstance().isOriginalExternal(module);
        File rootDirectory = getAVFSRootDirectory(external, originalExternal);
        File moduleDirectory = null;
        if (rootDirectory != null && rootDirectory.exists()) {
            moduleDirectory = new File(rootDirectory, module);
            if (isCreate && !moduleDirectory.exists()) {
                moduleDirectory.mkdirs();
            }
        }

        return moduleDirectory;
    }

    public static File getAVFSModuleFileDir(String module) {
        File moduleDirectory = getAVFSModuleDir(module);
        return moduleDirectory == null ? null : ensureDirectory(new File(moduleDirectory, "files"));
    }

    public static File getAVFSModuleLevelFileDir(String module) {
        File moduleDirectory = getAVFSModuleDir(module);
        return moduleDirectory == null ? null : ensureDirectory(new File(moduleDirectory, "level_files"));
    }

    public static File getAVFSModuleSubFile(@NonNull File moduleDirectory, String key) {
        if (moduleDirectory == null || !moduleDirectory.exists()) {
            return null;
        }
        // Spreads keys over up to 100 subfolders named 0 to 99; Math.abs is applied after %, so
        // negative hashes land in the same range, e.g. hashCode -1234 gives -34, then folder "34".
        File subFolder = new File(moduleDirectory, String.valueOf(Math.abs(key.hashCode() % 100)));
        if (!subFolder.exists()) {
            subFolder.mkdir();
        }

        return subFolder;
    }

    /**
     * Null when the module directory is missing; the File itself may not exist yet.
     */
    public static File getAVFSModuleDBPath(String module) {
        File moduleDirectory = getAVFSModuleDir(module);
        return moduleDirectory != null && moduleDirectory.exists() ? new File(moduleDirectory, "alivfs.sqlite") : null;
    }

    public static File getAVFSModuleDBJournalPath(String module) {
        File moduleDirectory = getAVFSModuleDir(module);
        return moduleDirectory != null && moduleDirectory.exists() ? new File(moduleDirectory, "alivfs.sqlite-journal") : null;
    }

    /**
     * Recursively empties a directory. The entry itself is deleted only when isDelete is true, so
     * removeFile(dir, false) keeps dir. A null or missing f returns true. When isDelete is true
     * the result comes from deleting f, which fails anyway if a child was left behind.
     */
    public static boolean removeFile(File f, boolean isDelete) {
        boolean result = true;
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null && files.length > 0 && 0 < files.length) {
                    for (int i = 0; i < files.length; ++i) {
                        result &= removeFile(files[i], true);
                    }
                }
            }

            if (isDelete) {
                result = f.delete();
            }
        }

        return result;
    }

    public static File getAVFSModuleEncryptDBPath(String module) {
        File moduleDirectory = getAVFSModuleDir(module);
        return moduleDirectory != null && moduleDirectory.exists() ? new File(moduleDirectory, "alivfs_encrypt.sqlite") : null;
    }

    public static File getAVFSModuleEncryptDBJournalPath(String module) {
        File moduleDirectory = getAVFSModuleDir(module);
        return moduleDirectory != null && moduleDirectory.exists() ? new File(moduleDirectory, "alivfs_encrypt.sqlite-journal") : null;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            applicationContext = getApplication().getApplicationContext();
        }

        return applicationContext;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Streams the file into MD5 in 1 KB chunks and closes the stream even when reading throws.
     */
    private static byte[] digestFile(File file) throws Exception {
        InputStream is = null;

        try {
            is = new FileInputStream(file);
            int len = 0;
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            do {
                len = is.read(buffer);
                if (len > 0) {
                    md5.update(buffer, 0, len);
                }
            } while (len != -1);

            return md5.digest();
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    public static String getMD5(File file) {
        String cacheMD5 = null;
        if (file != null && file.exists()) {
            // Returns null for a null or missing file or a read failure, since cacheMD5 is set
            // only after digestFile succeeds.
            try {
                byte[] data = digestFile(file);
                cacheMD5 = "";

                for (int i = 0; i < data.length; ++i) {
                    // Adding 256 forces three hex digits, so substring(1) keeps a zero-padded
                    // pair, e.g. byte 0x0a gives 266, which is "10a", kept as "0a".
                    cacheMD5 = cacheMD5 + Integer.toString(256 + (data[i] & 255), 16).substring(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cacheMD5;
    }

    public static String md5(String data) {
        byte[] bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            bytes = digest.digest(data.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(bytes.length * 2);
        byte[] digestBytes = bytes;
        int length = bytes.length;

        for (int index = 0; index < length; ++index) {
            byte b = digestBytes[index];
            int i = b & 255;
            // Pads values below 16 with a leading zero so each byte yields two characters, e.g.
            // 0x05 becomes "05"; the 16-byte digest becomes 32 hex characters.
            if (i < 16) {
                hex.append('0');
            }

            hex.append(Integer.toHexString(i));
        }

        return hex.toString();
    }

    /**
     * str.getBytes and new String use the platform default charset.
     */
    public static String getBase64(String str) {
        return new String(Base64.encode(str.getBytes(), 11));
    }

    /**
     * Uses the same flags as getBase64, so strings built by getKeyString decode back.
     */
    public static String getFromBase64(String encoded) {
        return new String(Base64.decode(encoded.getBytes(), 11));
    }

    @NonNull
    public static InputStream decorateInputStream(String secretKey, InputStream is) throws Exception {
        Cipher cipher = createCipher(secretKey, Cipher.DECRYPT_MODE);
        return new CipherInputStream(is, cipher);
    }

    @NonNull
    public static OutputStream decorateOutputStream(String secretKey, OutputStream os) throws Exception {
        Cipher cipher = createCipher(secretKey, Cipher.ENCRYPT_MODE);
        return new CipherOutputStream(os, cipher);
    }

    /**
     * Key and IV depend only on the password: the key is its SHA-256 hash and the IV is one cipher
     * block of zeros. Encrypting and decrypting with the same password therefore match. Returns
     * null if init rejects the IV.
     */
    private static Cipher createCipher(String password, int encryptMode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        Key key = deriveKey(password);
        byte[] iv = new byte[cipher.getBlockSize()];

        for (int i = 0; i < iv.length; ++i) {
            iv[i] = 0;
        }

        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            cipher.init(encryptMode, key, ivSpec);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            cipher = null;
        }

        return cipher;
    }

    /**
     * The password is UTF-8 encoded before hashing; SHA-256 yields 32 bytes, so the result is a
     * 256-bit AES key.
     */
    private static Key deriveKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(password.getBytes("UTF-8"));
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }

    static {
        // Callbacks are registered only when an Application was available at class load.
        if (application != null) {
            application.registerComponentCallbacks(new CacheComponentCallbacks());
        }

    }
}
