/*
 * Downloads one URL over HTTPS into dest, creating parent directories first. The whole body is
 * held in memory and written only after it is fully read. Each byte read adds one to the shared
 * counter. Errors print the URL and go to the crash handler, and no file is written.
 */
package fr.evnera.utils.prog;

import fr.evnera.utils.CrashHandler;
import fr.evnera.utils.Utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask implements Runnable {
 
    private String fileUrl;
    private File dest;
    private AtomicInteger total;
 
    public DownloadTask(AtomicInteger totalByte, String fileUrl, File dest) {
        this.fileUrl = fileUrl;
        this.dest = dest;
        this.total = totalByte;
    }
 
    public void run() {
        dest.getParentFile().mkdirs();
        try {
        	
            HttpsURLConnection connection = Utils.openSSLUrl(fileUrl);
            DataInputStream dis = new DataInputStream(connection.getInputStream());
            int length = connection.getContentLength();
            // With no Content-Length (-1), the stream is read at once and the loop only counts;
            // with length 3 it reads three bytes one by one and adds 3.
            byte[] fileData = length < 0 ? dis.readAllBytes() : new byte[length];
            for (int x = 0; x < fileData.length; x++) {
                // A stream shorter than the announced length makes readByte throw EOFException,
                // which lands in the catch below.
                if (length >= 0) fileData[x] = dis.readByte();
                total.incrementAndGet();
            }
            dis.close();
            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(fileData);
            fos.close();
        } catch (Exception e) {
        	System.out.println(fileUrl);
			CrashHandler.Push(e);
        }
    }
 
}
