/*
 * Thread that reads a stream as text line by line and passes each line, without its ending, to the
 * callback in order until the stream ends. A read error goes to CrashHandler.Push.
 */
package fr.evnera.utils.prog;

import fr.evnera.utils.CrashHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProcessLogManager extends Thread {

	public interface logRunnable {
		void log(String msg);
	}

	private final InputStream in;
	private final logRunnable log;

	public ProcessLogManager(InputStream in, boolean daemon, logRunnable log) {
		this.in = in;
		this.log = log;
		// When set, a daemon reader does not keep the JVM running once the other threads end.
		setDaemon(daemon);
	}

	@Override
	public void run() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			String line;
			while((line = reader.readLine()) != null) {
				log.log(line);
			}
		} catch (IOException e) {
			CrashHandler.Push(e);
		}
	}
}
