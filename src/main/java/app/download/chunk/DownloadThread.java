/*
 * Downloads one byte range of a remote file over HTTP and writes it into the shared target file at
 * the same position. run calls download, which sends a Range request and copies the body in 10 KB
 * reads. Each read is reported to the DownloadState, and copying stops at end of stream or when
 * paused is set. On an error it calls itself again up to maxRetries times, then reports failure;
 * each call's finally block saves offset through saveProgress.
 */
package app.download.chunk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
    public int blockSize;  //每线程下载大小
    public String url;     //下载路径
    public File targetFile; //目标文件
    /**
     * Bytes of this block already written, so a resumed request skips them; it grows by each read
     * length.
     */
    public int offset;    //每线程已下载大小
    public boolean paused = false; //是否暂停
    public int threadId;
    public int retryCount = 0;
    public int maxRetries = 2;

    public DownloadState task; //任务

    public DownloadThread(DownloadState downloadTask, String downloadUrl, File file, int size, int readSize, int id) {
        url = downloadUrl;
        targetFile = file;
        blockSize = size;
        task = downloadTask;
        threadId = id;
        offset = readSize;
    }

    public void download() {
        RandomAccessFile raf = null;
        InputStream input = null;
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);

            //实际开始位置
            int start = blockSize * (threadId - 1) + offset;
            //实际结束位置
            String range = "bytes=" + start + "-";
            // Example: blockSize 100, threadId 3 and offset 20 give start 220, so a thread that is
            // not the last requests bytes 220-299, while the last thread keeps an open range to
            // the file end.
            if (threadId == task.threadCount) {
                //最后一个线程一直下载到文件末尾
                double fileSize = task.fileSize;
            } else {
                range = "bytes=" + start + "-" + (blockSize * threadId - 1);
            }
            // 设置获取实体数据的范围
            connection.setRequestProperty("Range", range);
            input = connection.getInputStream();

            raf = new RandomAccessFile(targetFile, "rw");
            raf.seek(start);

            int len = 0;
            byte[] buffer = new byte[1024 * 10];
            while (true) {
                len = input.read(buffer);
                if (len <= 0) {
                    //通知线程管理器自己下载完成
                    task.onThreadFinished(this);
                    break;
                }
                raf.write(buffer, 0, len);
                offset += len;
                task.addProgress(len);
                // paused is checked only after a write, so one more buffer may land before
                // stopping.
                if (paused) {
                    //保存进度
                    break;
                }
            }

        } catch (Exception e) {
            // A retry recomputes start from the updated offset, so it resumes rather than
            // restarting the block.
            if (retryCount < this.maxRetries) {
                retryCount++;
                this.download();
            } else {
                DownloadManager.getInstance().showMessage(task, "下载失败，请重试", true);
                task.onFailed();
            }
        } finally {
            //保存进度
            task.saveProgress(threadId, offset);

            try {
                if (raf != null) {
                    raf.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void run() {
        download();
    }

}
