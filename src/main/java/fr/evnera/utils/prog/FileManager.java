/*
 * Runs downloads and other tasks on a pool of ten threads while counting finished tasks and
 * downloaded bytes. stop shuts the pool down and blocks until all queued work ends; later
 * submissions are rejected by the executor.
 */
package fr.evnera.utils.prog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FileManager {
	private ExecutorService pool = Executors.newFixedThreadPool(10);
	private AtomicInteger completedTasks = new AtomicInteger(0);
	private AtomicInteger totalByte = new AtomicInteger(0);
	 
	public void download(String fileUrl, File outputFile) {
		pool.submit(() -> {
			new DownloadTask(totalByte, fileUrl, outputFile).run();
			// This runs even when the download failed, since DownloadTask catches its own errors.
			completedTasks.incrementAndGet();
		});
	}
	
	public void runTask(Runnable run) {
		pool.submit(() -> {
			run.run();
			completedTasks.incrementAndGet();
		});
	}
	
	public void stop() {
		pool.shutdown();
		try {
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
		}
	}
	
	public void TryDelete(String file) {
		TryDelete(new File(file));
	}
	
	public void TryDelete(File file) {
		if(!file.delete()) {
			// A file that cannot be deleted now, for example one still open, is scheduled for
			// deletion when the JVM exits.
			file.deleteOnExit();
		}
	}
	
	public int getCompletedTaskCount() {
		return completedTasks.get();
	}
	
	public int getTotalBytes() {
		return this.totalByte.get();
	}
}
