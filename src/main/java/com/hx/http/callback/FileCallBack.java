/*
 * Saves an HTTP response body to a file whose folder and name are set at construction. The body is
 * copied in 2 KB chunks, and after each chunk a progress update is posted through the shared
 * delivery executor.
 */
package com.hx.http.callback;

import com.hx.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    /**
     * Creates the folder if needed, then streams the body into the file. It returns the file once
     * all bytes are written and flushed.
     */
    public File saveFile(Response response, final int id) throws IOException {
        FileOutputStream fos = null;
        InputStream is = null;
        //每次写入字节数
        byte[] buf = new byte[2048];
        try {
            //输入流
            is = response.body().byteStream();
            //文件总长度
            final long total = response.body().contentLength();
            //File文件夹
            File dir = new File(destFileDir);
            // Any missing parent folders are created, so a nested path such as a/b/c works on
            // first use.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //File文件
            File file = new File(dir, destFileName);
            //输出流
            fos = new FileOutputStream(file);
            //每次读取的字节数
            int len;
            long sum = 0L;
            // read returns -1 at end of stream; any other value is the byte count just read, and
            // only that many bytes are written.
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);

                // The loop variable changes on each pass, so a final copy is taken for the
                // anonymous Runnable to capture.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The fraction is bytes so far over contentLength. For example, 1024 of
                        // 4096 bytes gives 0.25.
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
            fos.flush();
            return file;

        } finally {
            // Closing errors are swallowed here, so any exception from the copy still reaches the
            // caller. The output stream has its own try, so it is closed even if closing the input
            // fails.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e){}
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {

            }

        }
    }
}
