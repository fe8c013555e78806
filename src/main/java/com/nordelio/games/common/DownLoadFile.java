/*
 * Downloads a URL into a file under the external storage root over HttpURLConnection. downLoadFile
 * copies the whole body synchronously into the target, replacing any earlier contents.
 * downloadBreakpoint starts a background thread that resumes a partial download into a temp file.
 * It then moves the finished file to its final path with F2FFile.cutFile. Errors are logged; the
 * synchronous path also rethrows them to the caller.
 */
package com.nordelio.games.common;

import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.res.F2FFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>Title: 下载文件</p>
 * <p>Description: 下载网路文件</p>
 */
public class DownLoadFile {

    /**
     * <p> Description: 下载文件到SDCard
     *
     * @param pUrl  : 下载网路文件路径
     * @param pDownloadPath  : 下载文件到SDCard的路径
     * @return 下载成功返回true
     * @throws Exception
     */
    public static boolean downLoadFile(String pUrl, String pDownloadPath) throws Exception {
        InputStream in = null;
        FileOutputStream out = null;
        // Every failure rethrows, so any normal return from this method yields true.
        boolean isData = true;
        try {
            // pDownloadPath is taken relative to the external storage root, not as an absolute
            // path.
            File file = new File(Environment.getExternalStorageDirectory(), pDownloadPath);
            URL url =new URL(pUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            int start = 0;
            // With start fixed at 0, the header is "bytes=0-", which requests the whole body.
            String sProperty = "bytes=" + start + "-";
            conn.setRequestProperty("RANGE", sProperty);
            in = conn.getInputStream();
            // Opening with append false truncates any existing file before writing.
            out = new FileOutputStream(file, false);
            byte buffer[] = new byte[1024];
            int numread;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((numread = in.read(buffer)) > 0) {
                out.write(buffer, 0, numread);
            }
        } catch (Exception e) {
            isData = false;
            Log.e("f2f_DownLoadFile_downLoadFile_Exception", e.toString());
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e("f2f_DownLoadFile_downLoadFile_IOException", e.toString());
                throw e;
            }
        }
        return isData;
    }

    /**
     * Returns immediately after starting the thread. The caller gets no result or callback, and
     * download errors only reach the log.
     */
    public static void downloadBreakpoint(final String url,final  String pApkTempPath,final String pApkUsePath) {
        try {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        downlaodRemoteFile(url,pApkTempPath,pApkUsePath);
                    } catch (Exception e) {
                        Log.e("f2f_DownLoadFile_downlaodRemoteFile_Runnable_Exception", e.toString());
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            Log.e("f2f_DownLoadFile_downloadBreakpoint_Runnable_Exception", e.toString());
        }

    }

    /**
     * Resumes a download by using the bytes already in the temp file as the range start.
     */
    private static void downlaodRemoteFile(String urlString,String pApkTempPath,String pApkUsePath) throws Exception {
        InputStream in = null;
        FileOutputStream out = null;
        boolean isDownloadComplete = false;
        int currentSize = 0;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), pApkTempPath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // available() on a freshly opened local file is taken as its current length, which
                // becomes the resume offset.
                currentSize = fis.available();
                fis.close();
            }
            URL url =new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            int start = currentSize;
            // For example, with 4096 bytes already on disk, the request asks for "bytes=4096-".
            String sProperty = "bytes=" + start + "-";
            conn.setRequestProperty("RANGE", sProperty);
            in = conn.getInputStream();
            // A server that ignores the range sends the whole file, which then replaces the part.
            out = new FileOutputStream(file, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
            byte buffer[] = new byte[512];
            int numread;
            while ((numread = in.read(buffer)) > 0) {
                // currentSize accumulates the total bytes held, but nothing after the loop reads
                // it.
                currentSize += numread;
                out.write(buffer, 0, numread);
            }
            // 下载完成后才移动文件
            isDownloadComplete = true;
        } catch (Exception e) {
            isDownloadComplete = false;
            Log.e("f2f_DownLoadFile_getRemoteFile_Exception", e.toString());
            throw e;
        } finally {
            if (out != null) {
                out.close();

            }
            if (in != null) {
                in.close();
            }

            // The move runs after both streams close and only on success. After a failure, the
            // partial temp file stays for the next resume.
            if (isDownloadComplete) {
                F2FFile.cutFile(pApkTempPath,pApkUsePath);
            }
        }
    }

}
